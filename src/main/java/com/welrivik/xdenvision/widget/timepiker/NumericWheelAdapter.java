/*
 * Wheel adapter for the integers from minValue (always 0 here) to maxValue inclusive. Index i
 * shows minValue + i, formatted with the optional pattern. Indexes outside the count give null.
 */
package com.welrivik.xdenvision.widget.timepiker;

public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	
	private String format;

	/**
	 * Defaults to the digits 0 through 9, shown without formatting.
	 */
	public NumericWheelAdapter() {
        this(9, null);
    }
	
	public NumericWheelAdapter(int maxValue, String format) {
        this.minValue = 0;
        this.maxValue = maxValue;
        this.format = format;
    }
	
	@Override
	public final String getItem(int index) {
		if (index >= 0 && index < getItemCount()) {
            int value = minValue + index;
            // With "%02d", value 5 becomes "05"; without a format, it is plain "5".
            return format != null ? String.format(format, Integer.valueOf(value)) : Integer.toString(value);
        }
        return null;
	}

	@Override
	public final int getItemCount() {
		// For example, maxValue 59 gives 60 rows, 0 through 59.
		return maxValue - minValue + 1;
	}

	@Override
	public final int getMaxTextLength() {
		// Digits of the larger magnitude, plus one for a minus sign when negatives exist. For 0 to
		// 59 the result is 2.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
	}

}
