package com.welrivik.xdenvision.widget.timepiker;

import java.util.Calendar;

final class DayOfYearListener implements OnWheelChangedListener {

    final DateWeekPicker picker;

    DayOfYearListener(DateWeekPicker dateWeekPicker) {
        picker = dateWeekPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
        // The wheel index is written directly as the day of year, matching StringWheelAdapter's
        // mapping.
        picker.calendar.set(Calendar.DAY_OF_YEAR, newValue);
    }
	
}
