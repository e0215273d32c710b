/*
 * Runnable that asks a NewHorizontalListView for a new layout pass, so the request can be posted
 * and run later.
 */
package com.videogo.widget;

final class HorizontalLayoutRunnable implements Runnable {

	final NewHorizontalListView listView;

	HorizontalLayoutRunnable(final NewHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.requestLayout();
	}

}
