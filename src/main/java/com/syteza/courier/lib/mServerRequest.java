/*
 * Parses a server response string into a status and an optional data value, all in the
 * constructor. A missing status, or any JSON error, becomes status code 1 with a message. Data is
 * kept only when it is a JSON object or array.
 */
package com.syteza.courier.lib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mServerRequest {
    private mServerRequestStatus _status = null;
    private Object _data = null;

    public mServerRequest(String resData) {
        Log.d("返还数据", resData);
        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(resData);
            if (jsonobj.has("status")) {
                JSONObject statusObj = jsonobj.getJSONObject("status");
                setStatus(new mServerRequestStatus(statusObj.getInt("code"), statusObj.getString("msg")));
            } else {
                setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
            }
            Object json;
            try {
                if (jsonobj.has("data")) {
                    // The data is first read as a string and tokenized only to learn its type,
                    // then fetched again with the typed getter. A scalar value leaves _data null.
                    json = new JSONTokener(jsonobj.getString("data")).nextValue();
                    if (json instanceof JSONObject) {
                        this._data = jsonobj.getJSONObject("data");
                    } else if (json instanceof JSONArray) {
                        this._data = jsonobj.getJSONArray("data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // This also covers a status object that lacks code or msg, and in that case the data
            // is never parsed.
            setStatus(new mServerRequestStatus(1, e.getMessage()));
        }
    }

    public void setStatus(mServerRequestStatus status) {
        this._status = status;
    }

    public mServerRequestStatus getStatus() {
        return this._status;
    }

    public void setData(Object data) {
        this._data = data;
    }

    public Object getData() {
        return this._data;
    }
}
