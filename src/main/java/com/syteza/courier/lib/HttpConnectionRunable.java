/*
 * Runs one form-encoded POST and forwards the reply body to the handler in a Message whose bundle
 * holds "tag" and "data". run builds the entity and client, executes the request and passes the
 * response to responseAction, which joins the body lines into one string. A failure in run retries
 * by recursion; when retries run out, an empty data string is sent with the same tag.
 */
package com.syteza.courier.lib;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpConnectionRunable implements Runnable {
	/**
	 * Each request is retried at most twice.
	 */
	private int RESTART = 0;
	private HttpConnectionHandler _handler;
	private ArrayList<NameValuePair> _params;
	private String _url;
	private String _tag;
	private Server_API _api;

	public HttpConnectionRunable(HttpConnectionHandler handler, String url, ArrayList<NameValuePair> params,String tag,Server_API api) {
		_handler = handler;
		_params = params;
		_url = url;
		_tag = tag;
		_api=api;
	}

	@Override
	public void run() {
		try {

			// Any exception from encoding, connecting or executing lands in the catch below and
			// counts as a failed attempt.
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(_params);

			// only the parameter count is logged, the values may hold credentials
			Log.d("参数", String.valueOf(_params.size()));
			HttpPost httpPost = new HttpPost(_url);

			Log.d("参数_url", _url.toString());

			httpPost.setEntity(requestHttpEntity);
			// A fresh DefaultHttpClient is made on each attempt, so a retry shares no client with
			// the failed one.
			HttpClient httpClient = new DefaultHttpClient();

			HttpResponse response = httpClient.execute(httpPost);
			responseAction(response);

		} catch (Exception ex) {
			Log.e("HttpConnectionRunable", "79");
			// Retries by calling run() again on the same thread. Once retries are used up, an
			// empty reply reaches the handler, and the callback gets its parse error as status 1.
			if(RESTART<2){RESTART++;
			// RESTART is an instance field: the first failure sets it to 1 and the second to 2. A
			// third failure finds 2 and sends the empty reply, so three attempts are made in all.
			this.run();
			}else{
				// getData creates the message's bundle on first use, so tag and data can be put
				// into it directly.
				Message msg = new Message();
				msg.getData().putString("tag", _tag);
				msg.getData().putString("data", "");
				_handler.sendMessage(msg);
			}
			// Runs only after the nested run() returns, so the innermost failure's stack trace
			// prints first.
			ex.printStackTrace();
		}
	}

	public void responseAction(HttpResponse httpResponse) {
		// A null response sends no message, so the callback is not called for this request.
		if (httpResponse != null) {
			HttpEntity entityObj = httpResponse.getEntity();

			String str = "";
			try {
				InputStream is = entityObj.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = "";
				// readLine drops line breaks, so a multi-line body is joined with no separators.
				while ((line = reader.readLine()) != null) {
					str += line;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("tag", _tag);
			bundle.putString("data", str);
			
			Log.d("返回的结果", str);
			Message msg = new Message();
			msg.setData(bundle);
			_handler.sendMessage(msg);
		}
	}
}
