/*
 * Runnable that calls the TimeBarHorizontalScrollView's callback onUpdate when run. The callback
 * must be set by then.
 */
package com.videogo.widget;

final class TimeBarUpdater implements Runnable {

	final TimeBarHorizontalScrollView scrollView;
	
	TimeBarUpdater(final TimeBarHorizontalScrollView view) {
		this.scrollView = view;
	}
	
	@Override
	public final void run() {
		this.scrollView.callback.onUpdate();
	}

}
