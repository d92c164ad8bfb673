/*
 * Shows one delivery order and lets the courier confirm receipt or refuse it. Header fields come
 * from the TradeInfo extra. The order id travels as the intent action and is sent with all three
 * requests: loading details, confirming with a take code, and rejecting with a reason picked on a
 * wheel. Goods rows with the same non-empty barcode are merged into one row with the summed
 * amount. Both popups dim the window while open, and a successful confirm or reject sets result
 * KCode.MAIN_TRADE and closes the screen.
 */
package com.calvedor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.adapter.OrderAdapter;
import com.calvedor.base.BaseActivity;
import com.calvedor.bean.TradeInfo;
import com.calvedor.bean.mOrder;
import com.calvedor.bean.mOrderVessel;
import com.calvedor.view.mToast;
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

import wheelView.ArrayWheelAdapter;
import wheelView.OnWheelScrollListener;
import wheelView.WheelView;

public class OrderActivity extends BaseActivity implements View.OnClickListener 
{
	private OrderAdapter adapter;
	private ListView mListView;
	private ArrayList<mOrder> mOrders;// 存放小页面的数据
	/**
	 * Raw goods rows as received; each row's flag marks it as already merged. mOrders holds the
	 * rows the adapter actually shows.
	 */
	private ArrayList<mOrderVessel> mOrderVesselsList = new ArrayList<mOrderVessel>();

	private TextView tv_consignee, tv_number, tv_addresses,
			tv_order_details_freight, order_details_shipments_number,
			order_details_trade_number;
	private EditText edit_code;
	private TextView bottom_refusal, bottom_forget ,back, title;
	private TradeInfo info;
	private Button confirm_receipt;
	private LinearLayout mBottom_Layout;

	private PopupWindow pop_confirm;
	private PopupWindow pop_refusal; // 底部弹出窗口
	private WheelView wv_refusal;
	
	private WindowManager.LayoutParams lp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);

		// May be null; in that case the header texts and the freight visibility keep their layout
		// defaults.
		info = (TradeInfo) getIntent().getSerializableExtra("TradeInfo");
		tv_consignee = (TextView) findViewById(R.id.order_details_consignee);
		tv_number = (TextView) findViewById(R.id.order_details_number);
		tv_addresses = (TextView) findViewById(R.id.order_details_addresses);
		tv_order_details_freight = (TextView) findViewById(R.id.tv_order_details_freight);
		order_details_shipments_number = (TextView) findViewById(R.id.order_details_shipments_number);
		order_details_trade_number = (TextView) findViewById(R.id.order_details_trade_number);
		// Captured once and reused: onClick lowers alpha to dim the window, and dismissListener
		// restores it.
		lp = getWindow().getAttributes();
		// Both popups must be built before any click can arrive. InitStock reads edit_code, which
		// only exists after InitConfirm has run.
		InitRefusal();
		InitConfirm();
		
		bottom_refusal = (TextView) findViewById(R.id.order_details_refusal);
		bottom_refusal.setOnClickListener(this);
		confirm_receipt = (Button) findViewById(R.id.order_details_confirm);
		confirm_receipt.setOnClickListener(this);
		
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("配单详情");
		back.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.order_details_listview);
		mOrders = new ArrayList<mOrder>();
		adapter = new OrderAdapter(this, mOrders);
		mListView.setAdapter(adapter);
		
		mBottom_Layout = (LinearLayout) findViewById(R.id.order_details_bottom);
		bottom_forget = (TextView) findViewById(R.id.order_details_forget);
		bottom_forget.setOnClickListener(this);
		if (info != null) {
			order_details_shipments_number.setText("发货单号: "
					+ info.getSendId());
			order_details_trade_number.setText("订单号: " + info.getTradeNum());

			tv_consignee.setText(info.getLinkMan());
			tv_number.setText(info.getPhone());
			tv_addresses.setText(info.getAddresses());
			
			// Visibility is decided here from PaymentMethod "6". The amount text is filled in
			// later by InitData from FeeFinal.
			tv_order_details_freight.setVisibility(info.getPaymentMethod()
					.equals("6") ? View.VISIBLE : View.GONE);
		}
		InitData();// 详情内容

	}
	/*
	 * 详情内容
	 * 显示货到付款应收取的金额;未签收且不处于异常状态时,底部显示“确认收货”和“拒绝签收”。
	 * 商品列表中相同条形码的商品合并数量。
	 */
	private void InitData()
	{
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TRADE_SENDBYID;
		// The same intent action is sent as sendid by InitStock and InitRejectsign.
		params.SetValues("sendid", getIntent().getAction());
		HP.HttpSend(OrderActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) 
			{
				Log.d("派单详情", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try 
				{
					String moneyString = oj.getString("FeeFinal");
					tv_order_details_freight.setText("此订单为货到付款,需收款"+moneyString+"元");
					String IsSign = oj.getString("IsSign");
					String IsException = oj.getString("IsException");
					// The bottom buttons are shown only when both flags are "0". If any of the
					// three keys is missing, this check is skipped, but the goods are still parsed
					// in the separate try block below.
					if (IsSign.equals("0")&&IsException.equals("0")) {
						mBottom_Layout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try 
				{
					JSONArray array = oj.getJSONArray("GoodsList");
					for (int i = 0; i < array.length(); i++) {
						
						JSONObject object = (JSONObject) array.get(i);
						mOrderVessel order = new mOrderVessel();
						order.setBarCode(object.getString("Barcode"));
						order.setGoodsAmout(object.getString("Amount"));
						order.setGoodsName(object.getString("GoodsName"));
						order.setFlag(false);
						mOrderVesselsList.add(order);
					}
					//调试输出mOrderVesselsList
					Log.d("mOrderVesselsList", mOrderVesselsList.toString());
					boolean alone = false;//是否只有一件商品
					// Worked example with rows A (barcode 1, amount 2), B (barcode 2, amount 1), C
					// (barcode 1, amount 3). At i=0, A matches C, the total becomes 5, both are
					// flagged, and A×5 is added. At i=1, B finds no match, so nothing is added
					// yet. At i=2, C is flagged and skipped. The second loop then adds the
					// unflagged B, giving A×5, B×1.
					for (int i = 0; i < mOrderVesselsList.size(); i++) 
					{
						mOrderVessel data1 = mOrderVesselsList.get(i);
						if(!data1.isFlag())
						{
							// A single row is added directly. The second loop is skipped in this
							// case because the row stays unflagged and would otherwise be added a
							// second time.
							if(i == 0 && mOrderVesselsList.size()==1)
							{
								alone = true;
								mOrder order = new mOrder(data1.getGoodsName(), data1.getBarCode(), data1.getGoodsAmout());
								mOrders.add(order);
								continue;
							}
							// Amount must parse as an int. Integer.parseInt throws
							// NumberFormatException, which the JSONException handler does not
							// catch.
							int amout = Integer.parseInt(data1.getGoodsAmout());
							for (int j = i+1; j < mOrderVesselsList.size(); j++) {
								mOrderVessel data2 = mOrderVesselsList.get(j);
								// Rows with an empty barcode never merge, so each one appears
								// separately.
								if(data1.getBarCode().equals(data2.getBarCode())&&!data1.getBarCode().equals(""))
								{
									amout +=Integer.parseInt(data2.getGoodsAmout()); 
									/**
									 * 重复的barcode不添加
									 */
									data2.setFlag(true);
									data1.setFlag(true);
								}
							}
							// A row is added here only if matches raised the total. A row without
							// matches stays unflagged and is added by the second loop instead.
							if(amout > Integer.parseInt(data1.getGoodsAmout()))
							{
								mOrder order = new mOrder(data1.getGoodsName(), data1.getBarCode(), String.valueOf(amout));
								mOrders.add(order);
							}
						}
					}
					//添加未被合并的商品
					if(!alone)
					{
						// Unmerged rows are appended after all merged ones, so merged rows always
						// come first in the list.
						for (int i = 0; i < mOrderVesselsList.size(); i++) {
							mOrderVessel data1 = mOrderVesselsList.get(i);
							if(!data1.isFlag())
							{
								mOrder order = new mOrder(data1.getGoodsName(), data1.getBarCode(), data1.getGoodsAmout());
								mOrders.add(order);
							}
						}
						
					}
					adapter.notifyDataSetChanged();
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs as a field initializer before onCreate, but it reads lp only when a popup closes, so lp
	 * is set by then. It undoes the 0.4 dimming for both popups.
	 */
	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			lp.alpha = 1.0f;
			getWindow().setAttributes(lp);
		}
	};

	private void InitRefusal() {
		View popView = getLayoutInflater().inflate(R.layout.popup_wheel, null);
		pop_refusal = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// On older Android versions a PopupWindow needs a background drawable before a touch
		// outside it will dismiss it. A transparent one keeps the look unchanged.
		pop_refusal.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop_refusal.setOutsideTouchable(true);
		pop_refusal.setFocusable(true);
		pop_refusal.setAnimationStyle(R.style.anim_bottom);
		pop_refusal.setOnDismissListener(dismissListener);

		Button btn_close = (Button) popView.findViewById(R.id.wv_close);
		wv_refusal = (WheelView) popView.findViewById(R.id.wv_list);
		
		btn_close.setOnClickListener(this);
		/**
		 * “取消”按钮 触发
		 */
		TextView tv_miss = (TextView) popView.findViewById(R.id.wv_dismiss);
		tv_miss.setOnClickListener(this);

		// The position in this array decides the reason code that InitRejectsign sends, which is
		// the index plus one.
		String[] items = new String[] { "没有找到收件人", "货物破损/丢失/混包", "实物与描述不符", "其他原因" };
		wv_refusal.setAdapter(new ArrayWheelAdapter<String>(items));
		wv_refusal.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});
	}

	private void InitConfirm() {
		View popView = getLayoutInflater().inflate(
				R.layout.popup_confirm, null);
		pop_confirm = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop_confirm.setOutsideTouchable(true);
		pop_confirm.setFocusable(true);
		pop_confirm.setAnimationStyle(R.style.anim_fade);
		pop_confirm.setOnDismissListener(dismissListener);
		Button btn_cancel = (Button) popView
				.findViewById(R.id.order_pop_Cancel);
		Button btn_confirm = (Button) popView
				.findViewById(R.id.order_pop_Certain);
		edit_code = (EditText) popView
				.findViewById(R.id.order_pop_takecode);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	private void InitStock() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sendid", getIntent().getAction());
		// Read when the confirm button is tapped, from the field inside the confirm popup.
		params.SetValues("takecode", edit_code.getText().toString());
		Server_API api = Server_API.OMS_API_COURIER_SENDBYSNEDID;
		HP.HttpSend(OrderActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Dismissing fires dismissListener, which restores the window alpha before
						// the screen closes.
						pop_confirm.dismiss();
						OrderActivity.this.setResult(KCode.MAIN_TRADE);
						mToast.send(OrderActivity.this, "已确认收货");
						onBackPressed();
					}
				});
	}

	private void InitRejectsign() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sendid", getIntent().getAction());
		// Reason codes start at 1: the third item, at index 2, is sent as 3.
		params.SetValues("exceptionexplaintype", wv_refusal.getCurrentItem() + 1);
		Server_API api = Server_API.OMS_API_SEND_REJECT_SIGN;
		HP.HttpSend(OrderActivity.this, params, api, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						pop_refusal.dismiss();
						OrderActivity.this.setResult(KCode.MAIN_TRADE);
						mToast.send(OrderActivity.this, "已拒签,转到问题件");
						onBackPressed();
					}
				});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The slide animation is applied after finishing. It also runs on the success paths,
		// because they call this method.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确认收件
		case R.id.order_details_confirm:
			// Dims the window before showing the popup; dismissListener brings it back to full
			// opacity.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			pop_confirm.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.order_details_refusal:
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			/**
			 * “拒绝签收”按钮 触发
			 */
			pop_refusal.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.order_details_forget:
			startActivity(new Intent(this, ProblemActivity.class));
			break;
		case R.id.order_pop_Cancel:
			pop_confirm.dismiss();
			break;
		case R.id.order_pop_Certain:
			InitStock();
			break;
			
		case R.id.wv_dismiss:
			pop_refusal.dismiss();
			break;
		// The wv_close button sends the rejection, while wv_dismiss only closes the popup.
		case R.id.wv_close:
			InitRejectsign();
			break;
			
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
