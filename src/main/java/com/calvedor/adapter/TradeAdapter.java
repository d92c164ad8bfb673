/*
 * Shows TradeInfo records as rows with the send id, contact name, phone and address, recycling
 * views through a ViewHolder. The list is held by reference, so the owning activity fills or
 * clears it and calls notifyDataSetChanged. Each row's dial icon gets a popAction bound to that
 * row's position, which starts a call to the record's phone number. A freight label appears only
 * for records whose payment method is "6".
 */
package com.calvedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.bean.TradeInfo;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter
{

	Activity activity;
	ArrayList<TradeInfo> tradeList;

	LayoutInflater inflater = null;

	public TradeAdapter(Activity activity, ArrayList<TradeInfo> tradeList)
	{
		super();
		this.activity = activity;
		this.tradeList = tradeList;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount()
	{
		return tradeList == null ? 0 : tradeList.size();
	}

	/**
	 * Declared to return TradeInfo, not Object, so callers need no cast; it returns null for a
	 * null or empty list.
	 */
	public TradeInfo getItem(int position)
	{
		return tradeList == null || tradeList.size() == 0 ? null : tradeList
				.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder mHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_trade, null);
			mHolder = new ViewHolder();

			mHolder.tv_tradeNum = (TextView) convertView
					.findViewById(R.id.trade_item_tradeNum);
			mHolder.tv_linkman = (TextView) convertView
					.findViewById(R.id.trade_item_linkman);
			mHolder.tv_addresses = (TextView) convertView
					.findViewById(R.id.trade_item_addresses);
			mHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.trade_item_phone);
			mHolder.imag_speeddial = (ImageView) convertView
					.findViewById(R.id.trade_item_speedDial);
			mHolder.tv_trade_item_freight=(TextView)convertView.findViewById(R.id.tv_trade_item_freight);

			convertView.setTag(mHolder);

		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}

		TradeInfo mInfo = tradeList.get(position);
		// The trade-number view is filled with the send id, not the trade id.
		mHolder.tv_tradeNum.setText(mInfo.getSendId());
		mHolder.tv_linkman.setText(mInfo.getLinkMan());
		mHolder.tv_phone.setText(mInfo.getPhone());
		mHolder.tv_addresses.setText(mInfo.getAddresses());
		// A new listener is attached on every bind and replaces the one left from the row's
		// earlier position, so a recycled icon dials the record it now shows.
		mHolder.imag_speeddial.setOnClickListener(new popAction(position));
		// getPaymentMethod must not be null here, or equals throws. Example: "6" shows the freight
		// label, while "1" or any other value hides it.
		mHolder.tv_trade_item_freight.setVisibility(mInfo.getPaymentMethod().equals("6")?View.VISIBLE:View.GONE);
		return convertView;
	}

	static class ViewHolder
	{
		TextView tv_tradeNum;
		TextView tv_linkman;
		TextView tv_addresses;
		TextView tv_phone;
		ImageView imag_speeddial;
		TextView tv_trade_item_freight;

	}

	private void InitPopupWindow()
	{
		View popView = inflater.inflate(R.layout.popup_confirm, null);
		popup_phone = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup_phone.setOutsideTouchable(true);
		popup_phone.setFocusable(true);
		popup_phone.setAnimationStyle(R.style.anim_fade);
		btn_cancel = (Button) popView.findViewById(R.id.order_pop_Cancel);
	}

	private Button btn_cancel;
	private PopupWindow popup_phone;

	/**
	 * Keeps only the index, and the number is read from tradeList at click time. If the list has
	 * changed since binding, the call uses whatever record now sits at that index.
	 */
	public class popAction implements android.view.View.OnClickListener
	{
		int position;

		public popAction(int position)
		{
			this.position = position;
		}

		public void onClick(View v)
		{
			// ACTION_CALL dials at once instead of opening the dialer. It needs the CALL_PHONE
			// permission, and without it startActivity throws SecurityException.
			Intent phoneIntent = new Intent(Intent.ACTION_CALL);
			phoneIntent.setData(Uri.parse("tel:"+ tradeList.get(position).getPhone()));
			activity.startActivity(phoneIntent);
			Log.d("imag_speeddial", tradeList.get(position).getPhone());
		}
	}
}
