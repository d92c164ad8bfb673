/*
 * Stand-in for the wheel library's WheelView, handed on to android.widget.NumberPicker, the
 * platform's own wheel: only the members the app calls.
 */
package wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setWrapSelectorWheel(false);
	}

	public void setAdapter(ArrayWheelAdapter<String> adapter) {
		setMinValue(0);
		setMaxValue(adapter.items.length - 1);
		setDisplayedValues(adapter.items);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addScrollingListener(final OnWheelScrollListener listener) {
		// The library keeps a list of scroll listeners; here a second listener replaces the first.
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					listener.onScrollingFinished(WheelView.this);
				} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					listener.onScrollingStarted(WheelView.this);
				}
			}
		});
	}
}
