/*
 * Checks network availability and sends API requests. HttpSend shows a toast and stops when no
 * network is active. Otherwise it builds server parameters from the dictionary, wraps the caller's
 * callback so replies with status code 1 are toasted and logged instead of passed on, and hands
 * everything to HttpConnection.
 */
package com.syteza.courier.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calvedor.Base;
import com.calvedor.view.mToast;

public class HP {

	public static boolean isNetworkConnected(Context context) {
		// A null context and a missing active network both give false; only an active network
		// whose isAvailable is true returns true.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static void HttpSend(final Context context, mMutableDictionary  params, Server_API api, final HttpConnectionCallBack _callBack) {

		if (!isNetworkConnected(context)) {
			mToast.send(context, "请检查网络连接!");
			return;
		}

		// The resulting mServerParames supplies the six fields that HttpConnection posts.
		mServerParames param = Base.createServerParames(params);

		HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, final mServerRequest resObj) {

				// Only code 1 is intercepted, and then _callBack is never called for that request.
				// Any other code, whatever its meaning, reaches the caller.
				if (resObj.getStatus().getCode() == 1) {

					mToast.send(context, resObj.getStatus().getMsg().toString(), 2000);
					Log.e("错误信息", resObj.getStatus().getMsg().toString());

				} else {

					_callBack.onResponse(tag, resObj);

				}

			}

		};
		// The tag is api.getAPI(), so a callback receives the endpoint path as its tag, e.g.
		// seller/login for OMS_API_LOGIN.
		HttpConnection.createConnection( api, param, callBack,api.getAPI());
	}

}
