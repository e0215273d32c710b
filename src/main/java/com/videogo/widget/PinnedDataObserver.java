/*
 * Refreshes the PinnedSectionListView's pinned section whenever its adapter reports that data
 * changed or became invalid.
 */
package com.videogo.widget;

import android.database.DataSetObserver;

final class PinnedDataObserver extends DataSetObserver {

	final PinnedSectionListView listView;

	PinnedDataObserver(final PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		this.listView.refreshPinnedSection();
	}

	@Override
	public final void onInvalidated() {
		this.listView.refreshPinnedSection();
	}

}
