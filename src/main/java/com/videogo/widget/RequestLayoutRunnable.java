/*
 * Runnable that requests a new layout of a HorizontalListView when run, so the request can be
 * posted for later.
 */
package com.videogo.widget;

final class RequestLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	RequestLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.requestLayout();
	}
}
