package com.syteza.courier.lib;

/**
 * Callers implement this, and HP wraps it so replies with status code 1 never reach it.
 */
public interface HttpConnectionCallBack {
	/**
	 * 
	 * @param tag
	 *            请求标签
	 * @param resData
	 *            后台返回或错误描述
	 */
	public void onResponse(String tag, final mServerRequest resData);
}
