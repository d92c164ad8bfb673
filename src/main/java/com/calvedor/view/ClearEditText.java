/*
 * The right drawable from the layout is saved once in the constructor. setClearVisible removes it
 * or puts it back on each text change, and onTouchEvent clears the field on a release inside the
 * right padding.
 */
package com.calvedor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose clear control (the layout's drawableRight) shows while there is text and
 * empties the field when tapped.
 */
public class ClearEditText extends EditText {
	private Drawable mClear;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 is the right drawable. It must be read before setClearVisible(false) removes it.
		mClear = getCompoundDrawables()[2];
		setClearVisible(false);
	}

	private void setClearVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged.
		setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], visible ? mClear : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight includes the drawable's width. For example, with a width of 400 and
		// a total right padding of 60, a release at x above 340 clears the field. The touch still
		// goes on to super.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextView calls this on every change, also while its constructor sets the text and before mClear is read
		if (mClear != null) setClearVisible(s.length() > 0);
	}
}
