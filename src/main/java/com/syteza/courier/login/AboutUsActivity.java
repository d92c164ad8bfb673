/*
 * Builds the about screen, which has three rows. One row opens AboutZsd, one opens
 * StoreWebActivity on a feedback page, and one asks the server whether a newer version exists. The
 * label of the update row shows the current version name, read from the package manager. The
 * update check stores its reply in versionUpdate and shows a confirm dialog whose buttons route
 * back to this activity's onClick. Confirming there starts VersionUpdateService with the stored
 * download address.
 */
package com.syteza.courier.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.bean.VersionUpdate;
import com.calvedor.tool.JsonAnalyzing;
import com.calvedor.view.MiddleDialog;
import com.calvedor.view.ShowUtil;
import com.calvedor.view.TitleView;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;
import com.syteza.lahm.service.VersionUpdateService;

import org.json.JSONObject;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

    private TitleView tiv_about;
    private RelativeLayout rl_about_zuishidai;
    private RelativeLayout rl_about_feedback;
    private RelativeLayout version_updating;
    private TextView tv_versions_detail;
    /**
     * Shown as the current version when the package lookup fails.
     */
    private String versionsCode = "1.0";
    /**
     * Set by each update check. The confirm button reads it, which works because the dialog is
     * shown only after a check has set it.
     */
    private VersionUpdate versionUpdate;
    /**
     * 确认版本更新对话框
     */
    private MiddleDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initDialog();
    }

    private void initView() {
        tiv_about = (TitleView) findViewById(R.id.tiv_about_new);
        tiv_about.setLeftToBack(this);
        rl_about_zuishidai = (RelativeLayout) findViewById(R.id.rl_about_zuishidai);
        rl_about_feedback = (RelativeLayout) findViewById(R.id.rl_about_feedback);
        version_updating = (RelativeLayout) findViewById(R.id.version_updating);
        rl_about_zuishidai.setOnClickListener(this);
        rl_about_feedback.setOnClickListener(this);
        version_updating.setOnClickListener(this);

        tv_versions_detail = (TextView) findViewById(R.id.tv_versions_detail);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info != null) {
                versionsCode = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_versions_detail.setText("检测更新" + " (当前版本" + versionsCode + ")");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_zuishidai:
                startActivity(new Intent(AboutUsActivity.this, AboutZsd.class));
                break;
            case R.id.rl_about_feedback:
                Intent intent = new Intent();
                // StoreWebActivity loads whatever address arrives as the intent action, so the
                // page address is passed this way rather than as intent data.
                intent.setAction("http://form.mikecrm.com/f.php?t=WMWcRi");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, StoreWebActivity.class);
                startActivity(intent);
                break;
            case R.id.version_updating:
                checkVersionUpdate();
                break;
            // The dialog's buttons reach this switch because initDialog registers this activity as
            // their click listener.
            case R.id.tv_call_cancle://取消
                // 取消对话框
                mDialog.dismiss();
                break;
            case R.id.tv_call_confire://确定
                VersionUpdateService.startService(AboutUsActivity.this, versionUpdate.getAppUrl());
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void checkVersionUpdate() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.CHECK_VERSION_UPDATE;
        HP.HttpSend(AboutUsActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The reply data is cast to JSONObject, so data that parsed as a JSON array throws
                // ClassCastException here.
                versionUpdate = JsonAnalyzing.checkVersionUpdate((JSONObject) resData.getData());
                // The dialog is offered only when a download address is present and the need flag
                // is exactly the string 1. Any other reply shows the already-latest toast instead.
                if (!TextUtils.isEmpty(versionUpdate.getAppUrl()) && versionUpdate.getNeedUpdate().equals("1")) {
                    mDialog.show();
                } else {
                    ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
                }
            }
        });
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // The dialog is built once at creation and reused for every check.
        View view = View.inflate(this, R.layout.comfire_dialog, null);
        mDialog = new MiddleDialog(this, view);

        // 取消
        view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
        // 确定
        view.findViewById(R.id.tv_call_confire).setOnClickListener(this);

    }

}
