/*
 * Lets the seller change their displayed name. The current name arrives as the launching intent's
 * action, and tapping the right-hand header text sends the edited name to the server. On a
 * response, the name is saved to shared preferences and the screen closes with result code
 * KCode.DATA_NAME.
 */
package com.calvedor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.view.mToast;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

public class DataActivity extends BaseActivity implements View.OnClickListener {
	TextView title ,right_text,back;
	EditText edit_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_data);
		initView();
		initData();
	}
	private void initView()
	{
		title = (TextView) findViewById(R.id.title);
		right_text = (TextView) findViewById(R.id.right_text);
		back = (TextView) findViewById(R.id.back);
		edit_name = (EditText)findViewById(R.id.data_name_edit);
		
		right_text.setVisibility(View.VISIBLE);
		right_text.setClickable(true);
		right_text.setOnClickListener(this);
		back.setOnClickListener(this);

	}
	private void initData()
	{
		// The launching intent carries the current name in its action string, not in an extra.
		String name = getIntent().getAction();
		edit_name.setText(name);
		back.setText("取消");
		title.setText("修改姓名");
		right_text.setText("确定");
	}
	
	private void ModifyData()
	{
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sellername", edit_name.getText().toString());
		Server_API api = Server_API.OMS_API_seller_UpdateName;
		// The screen closes only from onResponse. Nothing in this class runs for a request that
		// gets no response, so the screen stays open in that case.
		HP.HttpSend(DataActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				mToast.send(DataActivity.this, "修改成功");
				// The field is read again when the response arrives, so the saved value is
				// whatever the field holds at that moment.
				SharedPrefsUtil.putValue(DataActivity.this, KCode.SellerName, edit_name.getText().toString());
				setResult(KCode.DATA_NAME);
				onBackPressed();
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.right_text:
			ModifyData();
			
			break;

		}
	}
	
}
