/*
 * Shows a message in a toast whose view is inflated from the toast layout. The text is placed in
 * its ToastMessage view and the toast is centred on screen, with either a caller-given duration or
 * a fixed one.
 */
package com.calvedor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.topnews.R;

public class mToast {

	public static void send(Context context, String msg, int time) {

		// makeText gets null text here because setView then replaces the toast's standard layout.
		// The text is set on the inflated view instead.
		Toast mToast = Toast.makeText(context, null, time);

		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);

		mToast.setView(view);

		TextView tx = (TextView) view.findViewById(R.id.ToastMessage);
		
		tx.setText(msg);

		mToast.setGravity(Gravity.CENTER, 0, 0);

		mToast.show();

	}
	
	public static void send(Context context, String msg) {

		// Passes 1000 as the duration argument, where the other overload passes the caller's time.
		Toast mToast = Toast.makeText(context, null, 1000);

		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);

		mToast.setView(view);

		TextView tx = (TextView) view.findViewById(R.id.ToastMessage);
		
		tx.setText(msg);

		mToast.setGravity(Gravity.CENTER, 0, 0);

		mToast.show();

	}

}
