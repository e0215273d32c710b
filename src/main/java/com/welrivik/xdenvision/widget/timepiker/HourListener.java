/*
 * Writes the hour wheel's index into the picker's shared calendar as HOUR_OF_DAY; index 0 to 23
 * equals the hour.
 */
package com.welrivik.xdenvision.widget.timepiker;

import java.util.Calendar;

final class HourListener implements OnWheelChangedListener {
    
    final DateWeekPicker picker;

    HourListener(DateWeekPicker dateWeekPicker) {
        picker = dateWeekPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
        picker.calendar.set(Calendar.HOUR_OF_DAY, newValue);
    }
	
}
