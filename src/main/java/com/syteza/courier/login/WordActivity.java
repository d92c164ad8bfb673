/*
 * Serves both seller registration and password reset on one screen, chosen by the boolean "FLAG"
 * extra. The user first asks for a verification code for the entered phone number, which locks the
 * code button behind a 60-second countdown. The user then submits phone, password and code to
 * either the registration endpoint or the password-change endpoint. The static flag is set in
 * onCreate and read later by both request builders and their callbacks, so every request follows
 * the mode of the most recent onCreate.
 */
package com.syteza.courier.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WordActivity extends BaseActivity implements OnClickListener{
	static String TAG ="RegisterActivity";


	private Button register_btn,check_btn, back_btn;
	private EditText edit_account, edit_check, edit_word;
	private TextView bar_title;
	/**
	 * True means registration and false means password reset; being static, it is shared by every
	 * instance of this activity.
	 */
	private static boolean flag = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_word);
		edit_account = (EditText) findViewById(R.id.word_account);
		this.edit_word = (EditText) findViewById(R.id.word_password);
		this.edit_check = (EditText) findViewById(R.id.word_check);
		this.check_btn = (Button) findViewById(R.id.word_check_btn);
		this.register_btn = (Button) findViewById(R.id.word_register_btn);
		register_btn.setOnClickListener(this);
		this.back_btn = (Button) findViewById(R.id.word_back_btn);
		check_btn.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		bar_title = (TextView) findViewById(R.id.word_title);
		// A missing extra defaults to false, so the screen opens in reset-password mode unless the
		// caller asks for registration.
		flag = getIntent().getBooleanExtra("FLAG", false);
		// The same label (register or reset password) is used for both the bar title and the
		// submit button.
		String temp = flag?"注册":"重置密码";
		bar_title.setText(temp);
		register_btn.setText(temp);
	}


	/**
	 * Sends nothing when the account field is empty; otherwise it posts the number with a typecode
	 * chosen by flag, and the response callback starts the countdown.
	 */
	private void onGainCheckCode() {
        String phoneNum = edit_account.getText().toString();
        if ( phoneNum== null || phoneNum.equals("")) {
            return;
        }
        String type = flag ? "seller_register" : "seller_setpwd";
        mMutableDictionary  data =new mMutableDictionary();
        data.SetValues("mobileno", edit_account.getText().toString());
        data.SetValues("typecode", type);
        HP.HttpSend(this, data, Server_API.OMS_API_CLERK_REG_GETCODE,
                new HttpConnectionCallBack() {

                    @Override
                    public void onResponse(String tag, mServerRequest resData) {
                        // The button stays disabled for the whole countdown; only onFinish of
                        // countDownTimer re-enables it.
                        countDownTimer.start();
                        check_btn.setEnabled(false);
                        check_btn.setClickable(false);
                        mToast.send(WordActivity.this, "已发送验证码,注意查收");
                    }
                });
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops later ticks from writing to check_btn after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Runs 60,000 ms with a 1,000 ms interval; onTick shows whole seconds left, e.g. 59,400 ms
	 * remaining is displayed as 59 followed by the seconds suffix.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			check_btn.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
		}

		@Override
		public void onFinish() {
			check_btn.setText("再次发送");
			check_btn.setEnabled(true);
			check_btn.setClickable(true);
		}
	};

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.word_register_btn:
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("mobileno", edit_account.getText().toString());
			params.SetValues("password", edit_word.getText().toString());
			params.SetValues("vcode", edit_check.getText().toString());
			// Sends the fields exactly as typed; flag picks OMS_API_CLERK_REG for registration and
			// OMS_API_CLERK_CHANGEPWD_BY_MOBILE for reset.
			HP.HttpSend(this, params, flag ? Server_API.OMS_API_CLERK_REG : Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE,
					new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag, mServerRequest resData) {
							mToast.send(WordActivity.this, flag ? "注册成功" : "重置成功");
							// On success the screen closes after the toast, returning to whichever
							// activity opened it.
							finish();
						}
					});
			break;
		case R.id.word_back_btn:
			WordActivity.this.onBackPressed();
			break;
		case R.id.word_check_btn:
			onGainCheckCode();
		default:
			break;
		}

	}
}
