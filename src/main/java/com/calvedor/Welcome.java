/*
 * Starts MyMainActivity and finishes at once, so this screen never stays on the back stack.
 */
package com.calvedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 已登录时的入口:直接进入主页面
 */
public class Welcome extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MyMainActivity.class));
		finish();
	}
}
