package com.videogo.widget;

import android.database.DataSetObserver;

import java.util.Calendar;

final class CalendarDataObserver extends DataSetObserver {
	final ExCalendarView calendarView;

	CalendarDataObserver(ExCalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public final void onChanged() {
		if (this.calendarView.dateChangeListener != null) {
			Calendar selectedDate = this.calendarView.adapter.getSelectedDate();
			// Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. Nothing is
			// reported without a listener.
			this.calendarView.dateChangeListener.onDateChanged(selectedDate.get(1), selectedDate.get(2), selectedDate.get(5));
		}
	}
}
