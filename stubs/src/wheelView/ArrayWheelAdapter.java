/*
 * Stand-in for the wheel library's ArrayWheelAdapter: the items a WheelView shows.
 */
package wheelView;

public class ArrayWheelAdapter<T> {
	final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}
}
