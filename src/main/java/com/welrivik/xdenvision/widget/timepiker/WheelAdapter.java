package com.welrivik.xdenvision.widget.timepiker;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {
	/**
	 * Text of the item at index, or null when out of range.
	 */
	String getItem(int index);

	int getItemCount();

	/**
	 * Width in characters the wheel reserves; 0 lets the wheel measure the nearby items.
	 */
	int getMaxTextLength();
}
