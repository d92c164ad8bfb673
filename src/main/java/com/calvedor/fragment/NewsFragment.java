/*
 * Shows a paged pull-to-refresh list of delivery orders filtered by the tradestate argument, and
 * opens an order screen when a row is tapped. initData builds the request for the current page;
 * its callback parses the JSON array into TradeInfo rows in mList, which the adapter shares, and
 * posts SET_NEWSLIST so the handler hides the loading image and refreshes the adapter. Pull-down,
 * resume and a returned order screen reset page to 0, while pull-up increments it and appends.
 */
package com.calvedor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mitetor.topnews.R;
import com.calvedor.Base;
import com.calvedor.OrderActivity;
import com.calvedor.adapter.TradeAdapter;
import com.calvedor.bean.TradeInfo;
import com.syteza.courier.db.KCode;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

	private ListView mListView;
	/**
	 * The adapter holds this same list, so every load mutates it in place and then notifies the
	 * adapter; it must not be replaced.
	 */
	private ArrayList<TradeInfo> mList = new ArrayList<TradeInfo>();
	private TradeAdapter tradeAdapter;

	private PullToRefreshListView refreshListView;
	Activity activity;
	String text;
	/**
	 * Zero-based page index sent as pageindex; at 0 the callback clears mList before adding rows.
	 */
	private int page;
	private ImageView top_refresh;
	public static final int SET_NEWSLIST = 0;
	private ImageView detail_loading;
	private int TradeState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Label and state are read before initData so the first request uses the right TradeState;
		// missing arguments give an empty label and state 0.
		Bundle bundle = this.getArguments();
		text = bundle != null ? bundle.getString("text") : "";
		TradeState = bundle != null ? bundle.getInt("tradestate") : 0;
		page = 0;
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only re-posts the refresh when rows already exist, so becoming visible redraws loaded
		// rows without sending a request.
		if (isVisibleToUser&&mList!=null&&mList.size()!=0) {
			handler.obtainMessage(SET_NEWSLIST).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		Bundle bundle = this.getArguments();
		
		text = bundle != null ? bundle.getString("text") : "";
		TradeState = bundle != null ? bundle.getInt("tradestate") : 0;

		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = refreshListView.getRefreshableView();

		TextView item_textview = (TextView) view
				.findViewById(R.id.item_textview);
		detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
		item_textview.setText(text);
		mListView.setOnItemClickListener(itemClickListener);
		tradeAdapter = new TradeAdapter(activity, mList);
		mListView.setAdapter(tradeAdapter);
		top_refresh = (ImageView) getActivity().findViewById(R.id.top_refresh);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// pull down reloads from the first page, pull up loads the next page
				if (refreshListView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					new GetPullData().execute();
				}
			}
		});

		return view;
	}

	
	private void initData() {
		Server_API mServer_API = Server_API.OMS_API_GET_TRADE_SEND_LIST;
		mMutableDictionary mSendValues = new mMutableDictionary();
		mSendValues.SetValues("findtenantid", Base.LocalUser.getTenantid());
		mSendValues.SetValues("consigneephone", "");
		mSendValues.SetValues("count", "10");
		mSendValues.SetValues("pageindex", page);
		// State 0 sends issign 0 and isexception 0, 1 sends issign 1, 2 sends isexception 1 with
		// an empty issign; any other value sends neither key.
		switch (TradeState) {
		case 0:
			mSendValues.SetValues("issign", "0");
			mSendValues.SetValues("isexception", "0");
			break;
		case 1:
			mSendValues.SetValues("issign", "1");
			mSendValues.SetValues("isexception", "0");
			break;
		case 2:
			mSendValues.SetValues("issign", "");
			mSendValues.SetValues("isexception", "1");
			break;
		default:
			break;
		}
		HttpConnectionCallBack NewsList = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("发货单列表", resData.getData().toString());
				try {
					JSONArray DeliveryList = new JSONArray(resData.getData()
							.toString());
					// Only the first page replaces the list; later pages append. Example: with 10
					// rows per page, loading page 2 after pages 0 and 1 grows mList from 20 to 30.
					if (page == 0) {
						mList.clear();
					}
					for (int i = 0; i < DeliveryList.length(); i++) {
						JSONObject mJson = DeliveryList.getJSONObject(i);
						TradeInfo mInfo = new TradeInfo();
						// getString throws JSONException when a key is missing, which ends the
						// loop and jumps to the catch, keeping the rows already added.
						mInfo.setLinkMan(mJson.getString("ConsigneeName"));
						mInfo.setAddresses(mJson.getString("DetailAddress"));
						mInfo.setPhone(mJson.getString("ConsigneePhone"));
						mInfo.setTradeNum(mJson.getString("TradeId"));
						mInfo.setSendId(mJson.getString("SendId"));
						mInfo.setPaymentMethod(mJson.getString("PaymentMethod"));
						mList.add(mInfo);
					}
					// An empty page posts no message, so the loading image is left as it was, yet
					// the refresh indicator below is still stopped.
					if (DeliveryList.length() != 0) {
						handler.obtainMessage(SET_NEWSLIST).sendToTarget();
					}
				 
					refreshListView.onRefreshComplete();
				} catch (JSONException e) {
					tradeAdapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
					e.printStackTrace();
				}
			}
		};
		HP.HttpSend(getActivity(), mSendValues, mServer_API, NewsList);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				detail_loading.setVisibility(View.GONE);
				tradeAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// the list's header view takes position 0
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			// Subtracting one maps the row back to mList; the send id becomes the intent action
			// and the whole TradeInfo travels as a Serializable extra under "TradeInfo".
			intent.setAction(mList.get(position-1).getSendId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("TradeInfo", mList.get(position-1));
			intent.putExtras(bundle);
			NewsFragment.this.startActivityForResult(intent, KCode.MAIN_TRADE);
		}
	};

	/**
	 * doInBackground does nothing; the task only moves the reload into onPostExecute on the UI
	 * thread, after the refresh gesture has begun.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		// 后台处理部分
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			mList.clear();
			tradeAdapter.notifyDataSetChanged();
			page = 0;
			initData();
			super.onPostExecute(result);

		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		// 后台处理部分
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Advances before loading, so the request asks for the next page and the callback
			// appends to the list.
			page++;
			initData();
			super.onPostExecute(result);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case KCode.MAIN_TRADE:
			mList.clear();
			tradeAdapter.notifyDataSetChanged();
			page = 0;
			initData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume discards all loaded pages and fetches page 0 again, so rows loaded by
		// pulling up are lost on return.
		mList.clear();
		tradeAdapter.notifyDataSetChanged();
		page = 0;
		initData();
	}
}
