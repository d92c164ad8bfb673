/*
 * Hands an answer from a request thread to the callback: the sender puts the tag and the answer
 * text in the Message bundle under "tag" and "data". handleMessage wraps the text in
 * mServerRequest before calling onResponse.
 */
package com.syteza.courier.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Created on the calling (main) thread: hands HttpConnectionRunable's result back to that thread
 * and on to the callback.
 */
public class HttpConnectionHandler extends Handler {
	private HttpConnectionCallBack _callBack;

	public HttpConnectionHandler(HttpConnectionCallBack callBack) {
		_callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		_callBack.onResponse(bundle.getString("tag"), new mServerRequest(bundle.getString("data")));
	}
}
