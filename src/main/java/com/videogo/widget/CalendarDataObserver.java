/*
 * Reports the adapter's selected date to the ExCalendarView's date-change listener whenever the
 * adapter's data changes.
 */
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
			// Read at notification time, so the listener sees the selection as it stands after the
			// change.
			Calendar selectedDate = this.calendarView.adapter.getSelectedDate();
			// MONTH is zero-based. Nothing is
			// reported without a listener.
			this.calendarView.dateChangeListener.onDateChanged(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
		}
	}
}
