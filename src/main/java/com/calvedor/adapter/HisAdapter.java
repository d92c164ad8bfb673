/*
 * Adapter for the history list that reads the caller's list at bind time, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.calvedor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.bean.mStatistical;

import java.util.ArrayList;

/**
 * Binds mStatistical rows (day and sent count) to item_history. The list is held by reference.
 */
public class HisAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<mStatistical> mList;

	public HisAdapter(Activity activity, ArrayList<mStatistical> mList) {
		this.mList = mList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView can be bound before any data arrives.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with no parent, so the layout parameters on its XML root aren't
			// applied. A recycled row is reused and both of its texts are overwritten.
			convertView = inflater.inflate(R.layout.item_history, null);
		}
		mStatistical info = mList.get(position);
		((TextView) convertView.findViewById(R.id.his_item_day)).setText(info.getDay());
		((TextView) convertView.findViewById(R.id.his_item_count)).setText(info.getSentCount());
		return convertView;
	}
}
