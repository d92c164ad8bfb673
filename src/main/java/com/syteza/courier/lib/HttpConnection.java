/*
 * Packs the six request fields from mServerParames into form pairs, named ver, time, data, hash,
 * dtype and appid. It then starts a new thread that posts them, with the callback reached through
 * an HttpConnectionHandler.
 */
package com.syteza.courier.lib;

import com.calvedor.Base;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnection {
	/**
	 * 1.和HttpConnectionHandler做接口。 2.执行连接。
	 */
	public static void createConnection(Server_API path, mServerParames params, HttpConnectionCallBack callback,String Ttag) {
		HttpConnectionHandler handler = new HttpConnectionHandler(callback);
		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("ver", params.getVer()));
		nameValuePair.add(new BasicNameValuePair("time", params.getTime()));
		nameValuePair.add(new BasicNameValuePair("data", params.getData()));
		nameValuePair.add(new BasicNameValuePair("hash", params.getHash()));
		nameValuePair.add(new BasicNameValuePair("dtype", params.getDtype()));
		nameValuePair.add(new BasicNameValuePair("appid", params.get_appid()));

		// The URL is Base.OMS_API_SERVER followed directly by the path, so for OMS_API_LOGIN it
		// ends in seller/login.
		HttpConnectionRunable threadRunnable = new HttpConnectionRunable(handler, Base.OMS_API_SERVER + path.getAPI(), nameValuePair,Ttag,path);

		// One plain thread per call; nothing here limits concurrent requests or waits for the
		// thread.
		new Thread(threadRunnable).start();
	}
}
