/*
 * Wheel adapter that shows each TimeFormat's pattern text and sizes the wheel from the longest
 * pattern.
 */
package com.welrivik.xdenvision.widget.timepiker;

public final class FormatWheelAdapter extends ArrayWheelAdapter<TimeFormat> {

	public FormatWheelAdapter(TimeFormat[] items) {
		super(items);
	}

	@Override
	public final String getItem(int index) {
		if (index >= 0 && index < items.length) {
            return items[index].getPattern();
        }
        return null;
	}

	@Override
	public final int getMaxTextLength() {
		// Longest pattern plus two spare characters, for example "YYYY-MM-DD" has 10 characters,
		// so the result is 12. WheelView multiplies this by the width of "0".
		int len = 0;
		for(int i = 0; i < items.length; i ++) {
			if(len < items[i].getPattern().length()) {
				len = items[i].getPattern().length();
			}
		}
		return len + 2;
	}

}
