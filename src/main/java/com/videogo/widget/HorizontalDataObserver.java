/*
 * Relays adapter notifications to a NewHorizontalListView. A change marks the data as changed,
 * resets state and pressed state, and then redraws and relays out. An invalidation resets state
 * and pressed state and also resets the view's children before doing the same.
 */
package com.videogo.widget;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver {

	final NewHorizontalListView listView;

	HorizontalDataObserver(final NewHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		// Only onChanged flags the data as changed, and only onInvalidated calls resetView.
		NewHorizontalListView.markDataChanged(this.listView);
		NewHorizontalListView.resetState(this.listView);
		this.listView.clearPressedState();
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		NewHorizontalListView.resetState(this.listView);
		this.listView.clearPressedState();
		this.listView.resetView();
		this.listView.invalidate();
		this.listView.requestLayout();
	}

}
