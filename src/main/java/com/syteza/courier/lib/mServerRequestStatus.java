/*
 * Holds a numeric result code and a message for a server reply; mServerRequest sets code 1 for its
 * own parsing failures.
 */
package com.syteza.courier.lib;

public class mServerRequestStatus {
    private int _code = 0;
    private String _msg = "";

    public mServerRequestStatus(int code, String msg) {
        this._code = code;
        this._msg = msg;
    }

    public void setCode(int code) {
        this._code = code;
    }

    public int getCode() {
        return _code;
    }

    public void setMsg(String msg) {
        this._msg = msg;
    }

    public String getMsg() {
        return _msg;
    }

}
