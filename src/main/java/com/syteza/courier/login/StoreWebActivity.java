/*
 * Shows a web page in a WebView under a custom title bar with a fixed caption. The page address is
 * taken from the action of the starting intent.
 */
package com.syteza.courier.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mitetor.topnews.R;

public class StoreWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The custom title feature has to be requested before setContentView, and its title layout
		// can only be set after that call.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_storewebactivity_main);// xml
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);// 自定义标题栏的xml布局
        TextView textid =(TextView) findViewById(R.id.titleName);// titleName为标题栏的名称
        textid.setText("反馈");// 标题栏显示的内容
        Intent intent=getIntent();
		webView =(WebView) findViewById(R.id.StoreWeb);
		webView.loadUrl(intent.getAction());
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Loading the new address in the same view and returning true keeps link navigation inside
		// this WebView.
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            	view.loadUrl(url);  
                return true;  
            }  
        });
		
	}
	
	private WebView webView;

}
