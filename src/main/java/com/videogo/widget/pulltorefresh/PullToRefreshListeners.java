package com.videogo.widget.pulltorefresh;

import android.view.View;

/** Listeners of a {@link PullToRefreshBase}. */
public final class PullToRefreshListeners {

	private PullToRefreshListeners() {
	}

	public interface OnRefreshListener<V extends View> {
		/**
		 * @param fromStart true when the list was pulled from its start (the header), false when pulled
		 *            from its end (the footer)
		 */
		void onRefresh(boolean fromStart);
	}
}
