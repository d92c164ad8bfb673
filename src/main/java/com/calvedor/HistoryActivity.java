/*
 * Shows delivery statistics: today's sent and unsent counts plus a per-day history list, all
 * fetched in one request when the screen opens. The request is sent while LocalUser's tenant id is
 * temporarily "0". The callback fills the two counters and appends one mStatistical row per
 * history entry to the list the adapter already wraps. Leaving the screen plays a slide animation.
 */
package com.calvedor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.adapter.HisAdapter;
import com.calvedor.base.BaseActivity;
import com.calvedor.bean.mStatistical;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity {
	private ListView mListView;
	private HisAdapter adapter;
	private ArrayList<mStatistical> mList;

	TextView title, back;
	RelativeLayout layout_ground;
	private TextView tv_send;
	private TextView tv_noSend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistical);
		InitView();
		InitData();
	}

	private void InitView() 
	{
		tv_send = (TextView) findViewById(R.id.his_text_sent);
		tv_noSend = (TextView) findViewById(R.id.his_text_nosent);
		
		mListView = (ListView) findViewById(R.id.his_listview);
		// The adapter wraps this same list instance, so the response callback fills it in place
		// and only has to call notifyDataSetChanged.
		mList = new ArrayList<mStatistical>();
		adapter = new HisAdapter(this, mList);

		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		title.setText("统计");

		layout_ground = (RelativeLayout) findViewById(R.id.layout_ground);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mListView.setAdapter(adapter);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();	
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void InitData() 
	{
		Server_API api = Server_API.OMS_API_TRADE_Courier_GetSENDSTATDATA;
		mMutableDictionary params = new mMutableDictionary();
		// this request goes out for all stores; the picked store stays for the later ones
		String tenantid = Base.LocalUser.getTenantid();
		Base.LocalUser.setTenantid("0");
		HP.HttpSend(HistoryActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) 
			{
				Log.d("HIS", resData.getData().toString());
				JSONObject object = (JSONObject) resData.getData();
				try 
				{
					// A missing key throws JSONException and skips the rest of the block. For
					// example, with no HistoryList the two counters are set but no rows appear. If
					// a later entry fails, rows added before it stay in mList without the adapter
					// being notified.
					tv_send.setText(object.getString("TodaySent"));
					tv_noSend.setText(object.getString("TodayUnsent"));
					
					JSONArray array = object.getJSONArray("HistoryList");
					for (int i = 0; i < array.length(); i++) 
					{
						JSONObject oj = (JSONObject) array.get(i);

						mStatistical mInfo = new mStatistical();
						mInfo.setDay(oj.getString("DAY"));
						String count = oj.getString("SentCount");
						// For example, a SentCount of 12 is shown as 已配送12/件.
						mInfo.setSentCount("已配送" + count + "/件");
						mList.add(mInfo);
					}
					adapter.notifyDataSetChanged();
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		// This restore runs as soon as HttpSend returns, not when the response arrives. The "0"
		// tenant id is therefore in LocalUser only while HttpSend itself is executing.
		Base.LocalUser.setTenantid(tenantid);
	}
}
