/*
 * Stand-in for the wheel library's OnWheelScrollListener: told when a wheel starts and stops turning.
 */
package wheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
