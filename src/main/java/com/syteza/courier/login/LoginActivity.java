/*
 * Logs the user in against the server and stores the seller details locally, so later launches
 * skip this screen. onCreate first checks a stored login flag and goes straight to Welcome when it
 * is set. Otherwise the login button sends the account and password. A successful reply saves
 * seller ID, name and mobile number, then sets the flag and opens MyMainActivity. The other two
 * buttons open WordActivity with a boolean FLAG extra that tells which button was pressed.
 */
package com.syteza.courier.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitetor.topnews.R;
import com.calvedor.MyMainActivity;
import com.calvedor.Welcome;
import com.calvedor.base.BaseActivity;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private Button login_btn;
    private Button register_btn,word_btn;
    private EditText edit_account,edit_word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        edit_account=(EditText) findViewById(R.id.login_account);
        edit_word=(EditText) findViewById(R.id.login_word);

        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        register_btn=(Button)findViewById(R.id.login_btn_register);
        word_btn=(Button)findViewById(R.id.login_btn_word);
        register_btn.setOnClickListener(this);
        word_btn.setOnClickListener(this);
        // This check runs after the views are wired, so the layout is already set up even when the
        // activity finishes at once. On this path the tenant ID is reset to 0, as it is on a fresh
        // login.
        if (SharedPrefsUtil.getValue(this, KCode.Login_Password,false)) {
            SharedPrefsUtil.putValue(this, KCode.Tenantid,"0");
            startActivity(new Intent(LoginActivity.this, Welcome.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                mMutableDictionary params=new mMutableDictionary();
                params.SetValues("mobileno",edit_account.getText().toString());
                params.SetValues("password", edit_word.getText().toString());
                // The account text is sent a second time here, as logindeviceid.
                params.SetValues("logindeviceid", edit_account.getText().toString());
                params.SetValues("logindevicetype", "2");
                Server_API api=Server_API.OMS_API_LOGIN;
                HP.HttpSend(LoginActivity.this,params,api,new HttpConnectionCallBack() {

                    @Override
                    public void onResponse(String tag, mServerRequest resData) {
                        Log.d("TAG",resData.getData().toString());
                        // The data is cast to JSONObject. Each getString throws JSONException when
                        // its field is absent, which lands in the catch below, and nothing further
                        // is done.
                        JSONObject object=(JSONObject)resData.getData();
                        try {
                            SharedPrefsUtil.putValue(LoginActivity.this, KCode.Sellerid,object.getString("SellerId"));
                            SharedPrefsUtil.putValue(LoginActivity.this, KCode.SellerName,object.getString("SellerName"));
                            SharedPrefsUtil.putValue(LoginActivity.this, KCode.MobileNo,object.getString("MobileNo"));
                            // The login flag is written only after the three seller fields are
                            // stored. A reply missing any of them never sets the flag, so the next
                            // launch still shows this screen, but the fields stored before the
                            // failing one stay saved.
                            SharedPrefsUtil.putValue(LoginActivity.this, KCode.Login_Password,true);
                            SharedPrefsUtil.putValue(LoginActivity.this, KCode.Tenantid,"0");
                            startActivity(new Intent(LoginActivity.this, MyMainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.login_btn_register:
                Intent intent=new Intent();
                // FLAG is true for the register button and false for login_btn_word; this is the
                // only difference between the two launches.
                intent.putExtra("FLAG",true);
                intent.setClass(LoginActivity.this,WordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn_word:
                Intent it=new Intent();
                it.putExtra("FLAG", false);
                it.setClass(LoginActivity.this,WordActivity.class);
                startActivity(it);
                break;
        }

    }

}
