package com.welrivik.xdenvision.widget.timepiker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Index maps to a day of year of the calendar's year, counted from zero. It is shown as month, day and
 * weekday.
 */
public class StringWheelAdapter implements WheelAdapter {
	
	private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E");
	private Calendar calendar = Calendar.getInstance();
	
	public StringWheelAdapter() {
		calendar.set(Calendar.DAY_OF_YEAR, 1);
	}

	@Override
	public final String getItem(int index) {
		calendar.set(Calendar.DAY_OF_YEAR, index + 1);
		Date now = new Date(calendar.getTimeInMillis());
		return format.format(now);
	}

	@Override
	public final int getItemCount() {
		int year = calendar.get(Calendar.YEAR);
		// Gregorian leap-year rule: 2000 gives 366 and 1900 gives 365.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 366 : 365;
	}

	@Override
	public final int getMaxTextLength() {
		Date now = new Date(calendar.getTimeInMillis());
		// Three characters of slack on top of one formatted date.
		return format.format(now).length() + 3;
	}

}
