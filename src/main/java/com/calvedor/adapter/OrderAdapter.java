/*
 * Supplies list rows for mOrder items, each showing the goods name, bar code and amount from
 * item_order_details. Rows are recycled through a ViewHolder kept in the view's tag. A tag strip
 * (tag_layout) appears only on the row at position 0. The list is held by reference and never
 * copied, so the caller changes it and then notifies the adapter.
 */
package com.calvedor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetor.topnews.R;
import com.calvedor.bean.mOrder;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<mOrder> mOrders;

    public OrderAdapter(Activity activity, ArrayList<mOrder> mOrders) {
        this.activity = activity;
        this.mOrders = mOrders;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data exists.
        return mOrders == null ? 0 : mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise get throws for a position out of range.
        return mOrders == null || mOrders.size() == 0 ? null : mOrders
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_order_details, null);
            mHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.od_item_goodsname);
            mHolder.tv_code = (TextView) convertView
                    .findViewById(R.id.od_item_barCode);
            mHolder.tv_amount = (TextView) convertView
                    .findViewById(R.id.od_item_amount);
            mHolder.tag_layout = (LinearLayout)convertView.findViewById(R.id.od_item_tag);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            // A recycled row shows the tag again, as a freshly inflated one does; the check below
            // hides it on every row but position 0.
            mHolder.tag_layout.setVisibility(View.VISIBLE);
        }
        // Example: position 0 keeps the strip visible, while position 3 hides it.
        if (position != 0){
            mHolder.tag_layout.setVisibility(View.GONE);
        }

        // position comes from the ListView and stays below getCount, so get here stays in range.
        mOrder order = mOrders.get(position);

        mHolder.tv_name.setText(order.getGoodsName());
        mHolder.tv_code.setText(order.getBarCode());
        mHolder.tv_amount.setText(order.getGoodsAmout());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_code;
        TextView tv_amount;
        LinearLayout tag_layout;
    }

}
