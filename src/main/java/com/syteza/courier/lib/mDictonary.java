/*
 * Mutable key and value pair. The value may be any Object, including null, and neither setter
 * checks its input.
 */
package com.syteza.courier.lib;

/**
 * 表单项:一个键和它的值
 */
public class mDictonary {
    private String _key;
    private Object _value;

    public void setKey(String key) {
        this._key = key;
    }

    public String getKey() {
        return this._key;
    }

    public void setValue(Object value) {
        this._value = value;
    }

    public Object getValue() {
        return this._value;
    }
}
