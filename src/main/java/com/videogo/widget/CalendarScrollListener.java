/*
 * Forwards list scroll events to the owning ExCalendarView. State changes pass on with their
 * state, while scroll updates pass only the list and drop the visible and total counts.
 */
package com.videogo.widget;

import android.widget.AbsListView;

final class CalendarScrollListener implements AbsListView.OnScrollListener {
	final ExCalendarView calendarView;

	CalendarScrollListener(ExCalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		calendarView.onScrollStateChanged(view, scrollState);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		calendarView.onScroll(view);
	}
}
