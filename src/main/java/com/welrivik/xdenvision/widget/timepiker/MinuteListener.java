/*
 * Writes the minute wheel's index into the picker's shared calendar as MINUTE; index 0 to 59
 * equals the minute.
 */
package com.welrivik.xdenvision.widget.timepiker;

import java.util.Calendar;

final class MinuteListener implements OnWheelChangedListener {
    
    final DateWeekPicker picker;

    MinuteListener(DateWeekPicker dateWeekPicker) {
        picker = dateWeekPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
        picker.calendar.set(Calendar.MINUTE, newValue);
    }
	
}
