/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase: only the members the app calls.
 * The refreshable view gets a header row (and, where the mode allows, a footer row); a pull from
 * the start or a tap on the header refreshes with the header shown, a pull from the end or a tap
 * on the footer with the footer shown, and onRefreshComplete hides them.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The library's Mode has further values, such as DISABLED and PULL_FROM_END; this stub keeps
	 * only these two.
	 */
	public enum Mode {
		PULL_DOWN_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> mListener;
	protected final TextView mHeader;
	protected final TextView mFooter;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = createIndicator("正在刷新...");
		mFooter = createIndicator("正在加载...");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView createIndicator(String text) {
		TextView indicator = new TextView(getContext());
		indicator.setText(text);
		indicator.setGravity(Gravity.CENTER);
		indicator.setPadding(0, 24, 0, 24);
		indicator.setVisibility(View.GONE);
		return indicator;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Adds the footer row when the mode allows a pull from the end. */
	protected abstract void onModeChanged(Mode mode);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		onModeChanged(mode);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public final boolean isHeaderShown() {
		return mHeader.getVisibility() == View.VISIBLE;
	}

	public final boolean isFooterShown() {
		return mFooter.getVisibility() == View.VISIBLE;
	}

	/**
	 * The library scrolls the indicator back out of view with an animation; this stub hides both
	 * rows at once.
	 */
	public final void onRefreshComplete() {
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
	}

	/** Starts a refresh from the start (header) or, where the mode allows, from the end (footer). */
	protected final void refresh(boolean fromStart) {
		if (isHeaderShown() || isFooterShown() || (!fromStart && mMode != Mode.BOTH)) {
			return;
		}
		(fromStart ? mHeader : mFooter).setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mDownY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// The refresh starts as soon as the pull passes the touch slop, while the library
			// waits for the finger to be released after pulling past the header's height.
			if (dy > slop && isReadyForPullStart()) {
				refresh(true);
			} else if (-dy > slop && isReadyForPullEnd()) {
				refresh(false);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
