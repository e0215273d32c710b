package com.welrivik.xdenvision.widget.timepiker;

import java.util.Calendar;

final class DayOfYearListener implements OnWheelChangedListener {

    final DateWeekPicker picker;

    DayOfYearListener(DateWeekPicker dateWeekPicker) {
        picker = dateWeekPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
        // The wheel index counts the days of the year from zero, matching StringWheelAdapter's
        // mapping.
        picker.calendar.set(Calendar.DAY_OF_YEAR, newValue + 1);
    }
	
}
