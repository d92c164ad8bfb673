/*
 * Shows a toast centred on screen using the custom toast layout, with the message put into its
 * ToastMessage text view. The two-argument form passes the static time field as the duration, and
 * the other form takes the duration from the caller.
 */
package com.calvedor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.topnews.R;

public class ShowUtil {
	Context context;
	public ShowUtil(Context context){
		this.context=context;
	}
	
	/**
	 * The default duration used by the two-argument toast.
	 */
	static int  time=1000;
	public static void  toast(Context context,String msg,int time){
		Toast toast = Toast.makeText(context, null, time);
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(view);
		TextView tx = (TextView) view.findViewById(R.id.ToastMessage);
		tx.setText(msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void  toast(Context context,String msg){
		Toast toast = Toast.makeText(context, null, time);
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(view);
		TextView tx = (TextView) view.findViewById(R.id.ToastMessage);
		tx.setText(msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
