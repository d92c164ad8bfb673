/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView: a ListView whose first row is
 * the refresh header (so list click positions start at 1) and, in Mode.BOTH, whose last row is the
 * load-more footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().addHeaderView(row(mHeader, true), null, false);
	}

	/** A tappable row holding the indicator, so the row keeps its place while the indicator is hidden. */
	private View row(View indicator, final boolean fromStart) {
		FrameLayout row = new FrameLayout(getContext());
		row.setMinimumHeight(8);
		row.addView(indicator);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(fromStart);
			}
		});
		return row;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Unlike the library, which builds its list from the same XML attributes, this stub drops
		// attrs, so list attributes set in the layout never reach the list.
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		return list.getLastVisiblePosition() >= list.getCount() - 1;
	}

	@Override
	protected void onModeChanged(Mode mode) {
		if (mode == Mode.BOTH && getRefreshableView().getFooterViewsCount() == 0) {
			getRefreshableView().addFooterView(row(mFooter, false), null, false);
		}
	}
}
