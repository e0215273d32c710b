/*
 * Runnable that refreshes the PinnedSectionListView's pinned section when run, so the refresh can
 * be posted and performed later.
 */
package com.videogo.widget;

final class PinnedSectionRunnable implements Runnable {

	final PinnedSectionListView listView;

	PinnedSectionRunnable(final PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.refreshPinnedSection();
	}
}
