/*
 * Collects key/value entries in insertion order and serializes them to a JSON object string for
 * sending. Entries are added with SetValues and read back by index with get and size. toJSON walks
 * them once and expands nested forms, and lists of forms, one level deep. init only checks that a
 * string parses as JSON and always hands back a new empty form.
 */
package com.syteza.courier.lib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据传输传送表单
 */
public class mMutableDictionary {
    /**
     * Holds only mDictonary items, because SetValues is the only method that adds to it; that is
     * why get can cast each element.
     */
    private ArrayList<Object> _list;

    public mMutableDictionary() {
        _list = new ArrayList<Object>();
    }

    /**
     * 逐个参数，拼接h传送表单项
     *
     * @param key   项的键
     * @param value 项的值
     */
    public void SetValues(String key, Object value) {
        mDictonary item = new mDictonary();
        item.setKey(key);
        item.setValue(value);
        this._list.add(item);
    }

    /**
     * 获取表单项
     *
     * @param index 项的序号
     * @return 表单项
     */
    public mDictonary get(int index) {
        return (mDictonary) this._list.get(index);
    }

    /**
     * 返回表单大小
     *
     * @return
     */
    public int size() {
        return this._list.size();
    }

    /**
     * 表单转JSON
     *
     * @return
     */
    public String toJSON() {
        JSONObject jsonObj = new JSONObject();
        try {
            mDictonary item;
            for (int i = 0; i < this._list.size(); i++) {
                item = get(i);
                // A list value is treated as a list of forms and becomes a JSON array of objects.
                // Entries inside those forms are put as they are, so deeper nesting is not
                // expanded.
                if (item.getValue() instanceof ArrayList) {
                    //如果值为一个数组
                    JSONArray itemlist = new JSONArray();
                    ArrayList<mMutableDictionary> _itemList = (ArrayList<mMutableDictionary>) item.getValue();
                    //数组列表
                    for (int j = 0; j < _itemList.size(); j++) {
                        JSONObject sublistObj = new JSONObject();
                        mMutableDictionary _itemlist_item = _itemList.get(j);
                        for (int k = 0; k < _itemlist_item.size(); k++) {
                            mDictonary _itemlist_item_item = _itemlist_item.get(k);
                            sublistObj.put(_itemlist_item_item.getKey(), _itemlist_item_item.getValue());
                        }
                        itemlist.put(sublistObj);
                    }
                    jsonObj.put(item.getKey(), itemlist);
                } else if (item.getValue() instanceof mMutableDictionary) {
                    mMutableDictionary _item_item = (mMutableDictionary) item.getValue();
                    JSONObject _item_item_jsonObj = new JSONObject();
                    for (int j = 0; j < _item_item.size(); j++) {
                        mDictonary _item_item_item = _item_item.get(j);
                        _item_item_jsonObj.put(_item_item_item.getKey(), _item_item_item.getValue());
                    }
                    jsonObj.put(item.getKey(), _item_item_jsonObj);
                } else {
                    // JSONObject.put replaces an existing key, so a duplicate key keeps its last
                    // value: setting a to 1 and then a to 2 gives {"a":2}.
                    jsonObj.put(item.getKey(), item.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is serialized after the catch, so on a JSONException the entries put before
        // the failure are still returned.
        return jsonObj.toString();
    }

    /**
     * 校验JSON字符串，返回一个空表单
     *
     * @param jsonStr
     * @return 表单
     */
    public mMutableDictionary init(String jsonStr) {
        mMutableDictionary returnObj = new mMutableDictionary();
        try {
            // The parsed object is discarded, and a parse failure is only printed.
            new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObj;
    }

}
