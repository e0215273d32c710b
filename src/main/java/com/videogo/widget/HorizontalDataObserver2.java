/*
 * Keeps a HorizontalListView in step with its adapter. A change sets dataChanged under the view's
 * lock, while an invalidation resets the list. Both then invalidate and request a new layout.
 */
package com.videogo.widget;

import android.database.DataSetObserver;

final class HorizontalDataObserver2 extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalDataObserver2(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		this.listView.resetList();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
