/*
 * Tells whether an AbsListView shows its first or last row uncut by its padding, so a
 * pull-to-refresh drag may start; a list with no adapter or no items counts as showing both.
 */
package com.videogo.widget.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/** Whether a list shows its first or last row in full. */
final class ListViews {

	private ListViews() {
	}

	static boolean isFirstItemVisible(AbsListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (list.getFirstVisiblePosition() <= 0) {
			View first = list.getChildAt(0);
			return first == null || first.getTop() >= list.getPaddingTop();
		}
		return false;
	}

	static boolean isLastItemVisible(AbsListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = list.getCount() - 1;
		int lastVisible = list.getLastVisiblePosition();
		if (lastVisible >= last) {
			// getChildAt takes an index among the shown children, so the position is shifted by
			// the first visible one.
			View lastView = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
			return lastView != null && lastView.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		return false;
	}
}
