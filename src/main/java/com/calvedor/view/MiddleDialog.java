/*
 * Dialog that shows a given view and sets the view's width from the display width. The
 * four-argument form uses the full width at a chosen gravity. The three-argument form uses three
 * quarters of the width, centred, with the DialogBottom animation. The two-argument form is
 * centred at three quarters of the width, always cancels on outside touch, has no window
 * animation, and keeps the context.
 */
package com.calvedor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mitetor.topnews.R;

public class MiddleDialog extends Dialog {

	private Context context;

	public MiddleDialog(Context context, View view, boolean cancelable, int gravity) {
		super(context, R.style.zidingyidialog);
		this.setContentView(view);
		this.setCanceledOnTouchOutside(cancelable);
		Window window = this.getWindow();
		window.setGravity(gravity);
		window.setWindowAnimations(R.style.DialogBottom);
		// When the view has no layout params yet, new ones are created. Only the width is then
		// overridden, so the height stays wrap-content.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		view.setLayoutParams(params);
	}
	
	public MiddleDialog(Context context, View view, boolean cancelable) {
		super(context, R.style.dialog);
		this.setContentView(view);
		this.setCanceledOnTouchOutside(cancelable);
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.DialogBottom);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// For example, a 1080-pixel-wide display gives 1080 * 3 / 4 = 810. Integer division drops
		// any fraction.
		params.width = window.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		view.setLayoutParams(params);
	}
	
	public MiddleDialog(Context context, View view) {
		super(context, R.style.zidingyidialog);
		this.context = context;
		setContentView(view);
		this.setCanceledOnTouchOutside(true);
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// Here the fallback height is match-parent instead of wrap-content.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		params.width = window.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		view.setLayoutParams(params);
	}

}
