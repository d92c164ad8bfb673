/*
 * Searches trade records by consignee phone number and lists them. The search button or the
 * keyboard's search key calls Serach, which hides the keyboard, empties the shared mList and calls
 * InitData. InitData posts the phone number with the tenant id and fixed paging and filter values.
 * Its callback parses the JSON array reply into TradeInfo objects appended to mList. TradeAdapter
 * holds this same mList instance, so notifyDataSetChanged is all the list view needs to redraw.
 * Tapping a row opens OrderActivity for that row's TradeInfo.
 */
package com.calvedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.adapter.TradeAdapter;
import com.calvedor.base.BaseActivity;
import com.calvedor.bean.TradeInfo;
import com.calvedor.view.ClearEditText;
import com.calvedor.view.mToast;
import com.syteza.courier.lib.HP;
import com.syteza.courier.lib.HttpConnectionCallBack;
import com.syteza.courier.lib.Server_API;
import com.syteza.courier.lib.mMutableDictionary;
import com.syteza.courier.lib.mServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryByPhoneActivity extends BaseActivity implements
		android.view.View.OnClickListener
{
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_byphone);
		top_back = (LinearLayout) findViewById(R.id.phone_Top_Back);
		btn_query = (Button) findViewById(R.id.phone_query);
		context_phone = (ClearEditText) findViewById(R.id.phone_queryNumber);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		mListView = (ListView) findViewById(R.id.phone_query_listview);

		// The adapter keeps a reference to mList itself, so later adds and clears here show up
		// after notifyDataSetChanged; mList must never be reassigned or the two would drift apart.
		tradeAdapter = new TradeAdapter(this, mList);
		mListView.setAdapter(tradeAdapter);
		mListView.setOnItemClickListener(itemClickListener);

		top_back.setOnClickListener(this);
		btn_query.setOnClickListener(this);

		// Lets the keyboard's search key start the same search as the button.
		context_phone.setOnEditorActionListener(searchListener);

	};

	private LinearLayout top_back;
	private Button btn_query;
	private ClearEditText context_phone;
	private InputMethodManager imm;
	private ListView mListView;
	private TradeAdapter tradeAdapter;
	/**
	 * Initialized at declaration, so it already exists when onCreate hands it to the adapter.
	 */
	private ArrayList<TradeInfo> mList = new ArrayList<TradeInfo>();

	private void InitData()
	{
		Server_API api = Server_API.OMS_API_GET_TRADE_SEND_LIST;
		mMutableDictionary params = new mMutableDictionary();

		params.SetValues("findtenantid", Base.LocalUser.getTenantid());
		params.SetValues("consigneephone", context_phone.getText().toString());
		// Asks for one page, index 0, of count 99; this class never requests a later page.
		params.SetValues("count", "99");
		params.SetValues("pageindex", 0);
		params.SetValues("issign", "0");
		params.SetValues("isexception", "0");

		HP.HttpSend(this, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                try {
                    JSONArray array = new JSONArray(resData.getData()
                            .toString());

                    // An empty reply only adds a toast; the loop then runs zero times and the list
                    // stays as Serach cleared it.
                    if (array.length() == 0) {
                        mToast.send(QueryByPhoneActivity.this, "暂无订单");
                    }

                    // getString throws JSONException when a key is absent; the catch then redraws
                    // with the records added before the bad one, and the rest are dropped.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        TradeInfo mInfo = new TradeInfo();
                        mInfo.setLinkMan(object.getString("ConsigneeName"));
                        mInfo.setAddresses(object.getString("DetailAddress"));
                        mInfo.setPhone(object.getString("ConsigneePhone"));
                        mInfo.setTradeNum(object.getString("TradeId"));
                        mInfo.setSendId(object.getString("SendId"));

                        mInfo.setPaymentMethod(object
                                .getString("PaymentMethod"));

                        // Appends rather than replaces, relying on Serach having cleared the list
                        // first.
                        mList.add(mInfo);
                    }

                    tradeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    tradeAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        });
	}

	private void Serach(View v)
	{

		// v is either the button or the edit text; both share the activity's window token, so
		// either can close the keyboard.
		if (imm.isActive())
		{
			// 如果开启
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 关闭软件盘
		}
		// The list on screen is emptied before the new request is sent, so rows from the previous
		// search are gone right away.
		mList.clear();
		tradeAdapter.notifyDataSetChanged();
		InitData();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void onClick(android.view.View v)
	{
		switch (v.getId())
		{
			case R.id.phone_Top_Back:
				onBackPressed();
				break;
			case R.id.phone_query:
				Serach(v);
				break;
			default:
				break;
		}
	}

	TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener()
	{

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				Serach(v);
			}
			// Returning false leaves the action unconsumed, so the editor's default handling still
			// runs after the search.
			return false;
		}
	};


	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id)
		{
			Intent intent = new Intent(QueryByPhoneActivity.this,
					OrderActivity.class);
			// The send id travels as the intent action and the whole TradeInfo as a serializable
			// extra under "TradeInfo".
			intent.setAction(mList.get(position).getSendId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("TradeInfo", mList.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
