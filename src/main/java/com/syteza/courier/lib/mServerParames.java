/*
 * Plain holder for the fields of a server request envelope: version, app ID, data format, request
 * timestamp, signature hash and data payload. Each field is a string set and read through a
 * matching setter and getter, with no checking.
 */
package com.syteza.courier.lib;

public class mServerParames {
    /**
     * Every field stays null until its setter is called, and each getter returns the stored value
     * unchanged.
     */
    private String _ver;
    private String _appid;
    private String _dtype;
    private String _time;
    private String _hash;
    private String _data;

    public void setVer(String ver) {
        this._ver = ver;
    }

    public String getVer() {
        return this._ver;
    }

    /**
     * 设置APP的APPID
     *
     * @param _appid APP的APPID
     */
    public void set_appid(String _appid) {
        this._appid = _appid;
    }

    public String get_appid() {
        return this._appid;
    }

    /**
     * 设置请求数据格式
     *
     * @param dtype 请求数据格式
     */
    public void setDtype(String dtype) {
        this._dtype = dtype;
    }

    public String getDtype() {
        return _dtype;
    }

    /**
     * 请求时的时间戳
     *
     * @param time 请求时的时间戳
     */
    public void setTime(String time) {
        this._time = time;
    }

    public String getTime() {
        return _time;
    }

    /**
     * 签名结果
     *
     * @param hash 签名结果
     */
    public void setHash(String hash) {
        this._hash = hash;
    }

    public String getHash() {
        return _hash;
    }

    /**
     * 数据值
     *
     * @param data 数据值
     */
    public void setData(String data) {
        this._data = data;
    }

    public String getData() {
        return _data;
    }
}
