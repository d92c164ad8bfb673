/*
 * Stand-in for the SlidingMenu library: only the members the app calls. attachToActivity wraps
 * the activity's content; the menu layouts are inflated into it, hidden. Showing a menu shows it
 * over the content (leaving the behind offset of the content uncovered) and calls the
 * OnOpenedListener; showing the content, or a tap on the uncovered content, hides it again.
 * The stand-in opens its menus from the app's controls only: it has no swipe.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final View mCover;
	private final LinearLayout mMenu;
	private final LinearLayout mSecondaryMenu;
	private final FrameLayout mMenuFrame;
	private final FrameLayout mSecondaryMenuFrame;
	private final View mShadow;
	private final View mSecondaryShadow;
	private OnOpenedListener mOpenedListener;

	public SlidingMenu(Context context) {
		super(context);
		mCover = new View(context);
		mCover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMenuFrame = new FrameLayout(context);
		mSecondaryMenuFrame = new FrameLayout(context);
		mShadow = new View(context);
		mSecondaryShadow = new View(context);
		mMenu = side(mMenuFrame, mShadow, Gravity.LEFT);
		mSecondaryMenu = side(mSecondaryMenuFrame, mSecondaryShadow, Gravity.RIGHT);
		showContent();
	}

	/** A menu frame with its shadow on the content's side. */
	private LinearLayout side(FrameLayout frame, View shadow, int gravity) {
		LinearLayout side = new LinearLayout(getContext());
		side.addView(frame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		side.addView(shadow, gravity == Gravity.LEFT ? 1 : 0, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(side, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return side;
	}

	/** Both menus are always available in the stand-in. */
	public void setMode(int mode) {
	}

	/** The stand-in has no swipe, so the touch mode changes nothing. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		int width = getResources().getDimensionPixelSize(resId);
		mShadow.getLayoutParams().width = width;
		mSecondaryShadow.getLayoutParams().width = width;
	}

	public void setShadowDrawable(int resId) {
		mShadow.setBackgroundResource(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow.setBackgroundResource(resId);
	}

	/** The part of the content, in pixels, that stays uncovered beside an open menu. */
	public void setBehindOffsetRes(int resId) {
		int offset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) mMenu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = offset;
	}

	/** How dark the uncovered content turns while a menu shows, from 0 to 1. */
	public void setFadeDegree(float degree) {
		// Here the fade is a fixed black over the uncovered content, so 0.35 gives alpha 89; in
		// the library the fade instead darkens the menu and lightens as it slides open.
		mCover.setBackgroundColor(((int) (degree * 255) << 24));
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the library moves the whole window's decor for SLIDING_WINDOW,
		// but this stub always wraps only the content view's children.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child, 0);
		}
		content.addView(this);
	}

	public void setMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, mMenuFrame);
	}

	public void setSecondaryMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, mSecondaryMenuFrame);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void showMenu() {
		show(mMenu);
	}

	public void showSecondaryMenu() {
		show(mSecondaryMenu);
	}

	public void showContent() {
		mCover.setVisibility(View.GONE);
		mMenu.setVisibility(View.GONE);
		mSecondaryMenu.setVisibility(View.GONE);
	}

	private void show(View menu) {
		showContent();
		mCover.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		// The library calls onOpened once its slide animation ends; here it runs at once, before
		// showMenu returns.
		if (mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}
}
