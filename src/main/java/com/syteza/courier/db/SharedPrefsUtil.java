/*
 * Static helpers over one private SharedPreferences file named by NAME. Every write commits at
 * once, and commit's boolean result is dropped.
 */
package com.syteza.courier.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息,全部存放在一个文件中
 */
public class SharedPrefsUtil {
	private static final String NAME = "courier";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/**
	 * A key written with one type and read with the other makes SharedPreferences throw a
	 * ClassCastException.
	 */
	public static boolean getValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Removes every key in the file.
	 */
	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}
}
