/*
 * Forwards every touch on the view to the NewHorizontalListView's gesture detector and returns its
 * result, so an event counts as consumed only when the detector handles it.
 */
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener implements View.OnTouchListener {

	final NewHorizontalListView listView;

	HorizontalTouchListener(final NewHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return this.listView.gestureDetector.onTouchEvent(event);
	}

}
