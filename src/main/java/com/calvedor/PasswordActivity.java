/*
 * Lets the user change a password. onCreate inflates the layout, looks up the views, wires the
 * back label and the submit button to onClick, and sets the title text. On submit, InitWord sends
 * the old and new password fields as "oldpwd" and "newpwd" to the change-password API through
 * HP.HttpSend. The response callback shows a toast and leaves the screen through onBackPressed,
 * which also plays the slide-out animation.
 */
package com.calvedor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.view.mToast;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

public class PasswordActivity extends BaseActivity implements
		android.view.View.OnClickListener
{
	private EditText edit_old;
	private EditText edit_new;
	private Button psd_btn;
	private TextView back;
	private TextView title;

	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		
		// initView must come after setContentView because findViewById searches the inflated
		// layout, and initData needs the title view that initView finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_changge_password);
		initView();
		initData();
	};

	private void initView()
	{
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		back.setOnClickListener(this);
		psd_btn = (Button) findViewById(R.id.psd_submit_btn);
		edit_old = (EditText) findViewById(R.id.psd_oldWord);
		edit_new = (EditText) findViewById(R.id.psd_newWord);
		psd_btn.setOnClickListener(this);
	}

	private void initData()
	{
		title.setText("修改密码");
	}

	/**
	 * Both fields are read at click time and sent as typed; empty text goes out as an empty
	 * string.
	 */
	private void InitWord()
	{
		mMutableDictionary params = new mMutableDictionary();
		
		params.SetValues("oldpwd", edit_old.getText().toString());
		params.SetValues("newpwd", edit_new.getText().toString());
		
		Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID;

		// onResponse never looks at resData, so every call into it shows the success toast and
		// closes the screen.
		HP.HttpSend(this, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {

                mToast.send(PasswordActivity.this, "修改成功");
                PasswordActivity.this.onBackPressed();
            }
        });

	}

	@Override
	public void onBackPressed()
	{
		// The transition is set after super.onBackPressed so that it applies to this screen
		// closing.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onClick(android.view.View v)
	{
		switch (v.getId())
		{
			case R.id.psd_submit_btn:
				InitWord();
				break;
			case R.id.back:
				onBackPressed();
				break;
			default:
				break;
		}
	};
}
