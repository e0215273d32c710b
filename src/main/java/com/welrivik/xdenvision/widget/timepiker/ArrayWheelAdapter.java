/*
 * Wheel adapter over an array; each item's text is its toString(). Indexes outside the array give
 * null, which WheelView renders as a blank row.
 */
package com.welrivik.xdenvision.widget.timepiker;

public class ArrayWheelAdapter<T> implements WheelAdapter {
	
	protected T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}
	
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
	}

	@Override
	public final int getItemCount() {
		return items.length;
	}

	@Override
	public int getMaxTextLength() {
		return 0;
	}

}
