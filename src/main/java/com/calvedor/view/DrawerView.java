/*
 * Builds a two-sided sliding menu for one activity. The left side shows the saved seller name and
 * mobile number and has buttons that open other screens. The right side is a pull-to-refresh list
 * of stores. initSlidingMenu must run first, because it creates the menu that initView searches
 * for views and then calls InitData to fetch the tenant list. The list starts from
 * Constants.getStroes() and grows with each server response. Choosing a row records its tenant id,
 * and pulling down resets the list before fetching it again.
 */
package com.calvedor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mitetor.topnews.R;
import com.calvedor.Base;
import com.calvedor.DataActivity;
import com.calvedor.HistoryActivity;
import com.calvedor.PasswordActivity;
import com.calvedor.ProblemActivity;
import com.calvedor.adapter.StoreAdapter;
import com.calvedor.bean.mStroe;
import com.calvedor.tool.Constants;
import com.syteza.courier.db.KCode;
import com.syteza.courier.db.SharedPrefsUtil;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;
import com.syteza.courier.login.AboutUsActivity;
import com.syteza.courier.login.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerView implements View.OnClickListener{

	/**
	 * Null until initSlidingMenu runs, and every findViewById call in initView depends on it.
	 */
	SlidingMenu slidingMenu;
	private final Activity activity;
	private RelativeLayout history_btn,password_btn,problem_btn,aboutUs_btn,exit_btn;
	private LinearLayout name_btn;
	/**
	 * Static, so it holds the name view of the most recently built drawer for the whole process.
	 */
	public static TextView tv_name;
	private TextView tv_account;
	private PullToRefreshListView mListView;
	private ListView right_ListView;
	/**
	 * The same list instance is handed to the adapter, so adding or clearing entries here shows on
	 * screen once notifyDataSetChanged is called.
	 */
	private ArrayList<mStroe> mStroes;
	private StoreAdapter adapter;

	public DrawerView(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * The menu must be fully configured and have both layouts set before initView, because
	 * initView looks up views inside those layouts.
	 */
	public SlidingMenu initSlidingMenu(){
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);//设置能滑动
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);//设置滑动窗额外需要阴影的图片
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35F);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.left_drawer_fragment);
		slidingMenu.setSecondaryMenu(R.layout.profile_drawer_right);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});	
		// initView has to come before InitData, since the response callback uses mStroes, adapter
		// and mListView, and all three are assigned in initView.
		initView();
		InitData();
		return slidingMenu;
	}
	
	private void initView(){
		
		history_btn = (RelativeLayout) slidingMenu.findViewById(R.id.history_btn);
		password_btn = (RelativeLayout) slidingMenu.findViewById(R.id.changgePassword_btn);
		problem_btn = (RelativeLayout) slidingMenu.findViewById(R.id.problem_btn);
		aboutUs_btn = (RelativeLayout) slidingMenu.findViewById(R.id.aboutUs_btn);
		exit_btn = (RelativeLayout) slidingMenu.findViewById(R.id.exit_btn);
		name_btn = (LinearLayout)slidingMenu.findViewById(R.id.name_layout);

		history_btn.setOnClickListener(this);
		password_btn.setOnClickListener(this);
		problem_btn.setOnClickListener(this);
		aboutUs_btn.setOnClickListener(this);
		exit_btn.setOnClickListener(this);
		name_btn.setOnClickListener(this);
		
		tv_name = (TextView) slidingMenu.findViewById(R.id.left_text_name);
		// If nothing has been saved yet, the empty-string default leaves both labels blank.
		tv_name.setText(SharedPrefsUtil.getValue(activity, KCode.SellerName, ""));
		tv_account = (TextView) slidingMenu.findViewById(R.id.left_text_account);
		tv_account.setText(SharedPrefsUtil.getValue(activity, KCode.MobileNo, ""));
		
		//============列表===================
		mListView = (PullToRefreshListView) slidingMenu.findViewById(R.id.right_listview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
	    right_ListView = mListView.getRefreshableView();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		// Seeds the list with the constant stores, and each server response then appends to them.
		mStroes = Constants.getStroes();
		
		adapter = new StoreAdapter(activity, mStroes);
		right_ListView.setAdapter(adapter);
		right_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener(
				) {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// the pull-to-refresh header occupies the first list position
				int pos = position-1;
				// For example, tapping the third row gives position 3 and pos 2. The tenant id is
				// stored both in preferences and on Base.LocalUser, so both stay in step.
				SharedPrefsUtil.putValue(activity, KCode.Tenantid, mStroes.get(pos).getTenantId());
				Base.LocalUser.setTenantid(mStroes.get(pos).getTenantId());
				Log.d("right_ListView", mStroes.get(pos).getTenantId());
				// The adapter is told the chosen index and then redrawn so the selected row shows
				// its mark.
				adapter.setChoicePosition(pos);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Appends each returned store to mStroes without clearing it, so callers must reset the list
	 * first, as GetDataTask does. The refresh indicator stops whether or not the array parses.
	 */
	public void InitData(){
		Server_API api =Server_API.OMS_API_TRADE_Courier_GetTenantList ;
		mMutableDictionary params = new mMutableDictionary();
		// The request is sent with an empty parameter dictionary, and the callback fills the
		// shared list.
		HP.HttpSend(activity, params, api, new HttpConnectionCallBack(){
			@Override
			public void onResponse(String method, mServerRequest resData) {
				Log.e("OMS_API_TRADE_Courier_GetTenantList",resData.getData().toString());
				try {
					// The data is expected to be an array of objects such as
					// [{"ShopName":"A","TenantId":"7"}]. If a later element fails to parse, the
					// stores read before it stay in the list.
					JSONArray json = new JSONArray(resData.getData().toString());
					for(int i=0;i< json.length();i++){
						JSONObject oJ = (JSONObject) json.get(i);
						mStroe stroe = new mStroe();
						stroe.setShopName(oJ.getString("ShopName"));
						stroe.setTenantId(oJ.getString("TenantId"));
						mStroes.add(stroe);
					}
					adapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
				} catch (JSONException e1) {
					adapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
					e1.printStackTrace();
				}
			}
        });
	}
	
	/**
	 * The background step does nothing. The real work happens in onPostExecute on the UI thread,
	 * where the list is reset to the constant stores and then refetched.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
	  		return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			// Clearing before InitData matters because InitData only appends, and without it every
			// pull would duplicate the server stores.
			mStroes.clear();
			mStroes.addAll(Constants.getStroes());
			adapter.notifyDataSetChanged();
			InitData();
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The current name is passed as the intent action. The result comes back to the activity
		// under the request code KCode.DATA_NAME.
		case R.id.name_layout:
			Intent it_name = new Intent(activity,DataActivity.class);
			it_name.setAction(tv_name.getText().toString());
			activity.startActivityForResult(it_name, KCode.DATA_NAME);
			break;

		case R.id.history_btn:
			activity.startActivity(new Intent(activity,HistoryActivity.class));
			break;
		case R.id.changgePassword_btn:
			activity.startActivity(new Intent(activity,PasswordActivity.class));
			break;
		case R.id.problem_btn:
			activity.startActivity(new Intent(activity,ProblemActivity.class));
			break;
		case R.id.aboutUs_btn:
			activity.startActivity(new Intent(activity,AboutUsActivity.class));
			break;
		// Login is started before all preferences are cleared and this activity finishes, so the
		// saved name, number and tenant id are gone.
		case R.id.exit_btn:
			activity.startActivity(new Intent(activity,LoginActivity.class));
			SharedPrefsUtil.clear(activity);
			activity.finish();
			break;
		default:
			break;
		}
		// The slide transition is applied after every click, including ids that fall through to
		// default.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
