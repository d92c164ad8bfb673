/*
 * Lists mStroe shops by name, each with a check box, and checks only the row whose position equals
 * choicePosition. Callers set the selection with setChoicePosition and swap the data with
 * setStore, then must notify the adapter to redraw.
 */
package com.calvedor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.bean.mStroe;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter
{

	private Activity activity;
	private LayoutInflater inflater = null;
	private ArrayList<mStroe> mStroes;

	public StoreAdapter(Activity activity, ArrayList<mStroe> mStroes)
	{
		this.activity = activity;
		this.mStroes = mStroes;
		inflater = activity.getLayoutInflater();
	}

	public int getCount()
	{
		// A null list counts as empty.
		return mStroes == null ? 0 : mStroes.size();
	}

	public Object getItem(int position)
	{
		return mStroes == null || mStroes.size() == 0 ? null : mStroes
				.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_right, null);
			holder = new ViewHolder();

			holder.tv_store = (TextView) convertView
					.findViewById(R.id.right_item_text);
			holder.cb_select = (CheckBox) convertView
					.findViewById(R.id.right_item_check);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the box, so a recycled row never keeps a check left from an earlier
		// position.
		if (position == choicePosition) holder.cb_select.setChecked(true);
		else holder.cb_select.setChecked(false);

		holder.tv_store.setText(mStroes.get(position).getShopName());
		return convertView;

	}

	/**
	 * Static, so one selected position is shared by every StoreAdapter instance. It starts at 0,
	 * which leaves the first row checked until a caller sets another.
	 */
	static int choicePosition;

	public void setChoicePosition(int choicePosition)
	{
		StoreAdapter.choicePosition = choicePosition;
	}

	static class ViewHolder
	{
		TextView tv_store;
		CheckBox cb_select;
	}

	/**
	 * Swaps only the list reference; nothing redraws until notifyDataSetChanged is called.
	 */
	public void setStore(ArrayList<mStroe> stroes)
	{
		this.mStroes = stroes;
	}
}
