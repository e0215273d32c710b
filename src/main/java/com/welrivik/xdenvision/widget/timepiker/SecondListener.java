/*
 * Writes the second wheel's index into the picker's shared calendar as SECOND; index 0 to 59
 * equals the second.
 */
package com.welrivik.xdenvision.widget.timepiker;

import java.util.Calendar;

final class SecondListener implements OnWheelChangedListener {
    
    final DateWeekPicker picker;

    SecondListener(DateWeekPicker dateWeekPicker) {
        picker = dateWeekPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
        picker.calendar.set(Calendar.SECOND, newValue);
    }
	
}
