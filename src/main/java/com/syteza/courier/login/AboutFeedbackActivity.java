/*
 * Shows a feedback form and sends its text to the server. A click on the submit view reads and
 * trims the text, and shows a toast warning when it is empty. Otherwise the text is posted under
 * the key content. The reply callback thanks the user and closes the screen.
 */
package com.syteza.courier.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.view.ShowUtil;
import com.calvedor.view.TitleView;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

public class AboutFeedbackActivity extends Activity implements View.OnClickListener {
    private TitleView mTitleView;
    private EditText ed_about_feedback;
    private TextView tv_about_feedback;
    /**
     * Text from the last submit click, kept in a field so that redData can read it.
     */
    private String miaosu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_feedback);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_about_feedback);
        mTitleView.setLeftToBack(this);
        ed_about_feedback = (EditText) findViewById(R.id.ed_about_feedback);
        tv_about_feedback = (TextView) findViewById(R.id.tv_about_feedback);
        tv_about_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_feedback:
                // Because of the trim, input made only of spaces counts as empty and is not sent.
                miaosu = ed_about_feedback.getText().toString().trim();
                if (TextUtils.isEmpty(miaosu)) {
                    ShowUtil.toast(getApplicationContext(),"请输入内容",2000);
                }
                else{
                    redData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The callback does not look at resData, so the thanks toast and finish happen for any reply
     * that reaches onResponse.
     */
    private void redData() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("content", miaosu);
        Server_API api = Server_API.OMS_API_COMMON_ADDFEDDBACK;
        HP.HttpSend(AboutFeedbackActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                ShowUtil.toast(getApplicationContext(),"感谢您宝贵的意见", 2000);
                AboutFeedbackActivity.this.finish();
            }
        });
    }

}
