/*
 * Handles a tap on the load-failed view. It runs the retry listener, if there is one, with the
 * view itself, then removes the view from the Activity's content frame unless the Activity is
 * finishing.
 */
package com.videogo.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

final class LoadFailedClickListener implements View.OnClickListener {
	final LoadFailedView retryView;

	LoadFailedClickListener(LoadFailedView retryView) {
		this.retryView = retryView;
	}

	@Override
	public final void onClick(View view) {
		if (this.retryView.retryListener != null)
			this.retryView.retryListener.onClick(this.retryView);
		LoadFailedView failedView = this.retryView;
		Activity activity = ((Activity) failedView.getContext());
		if (!activity.isFinishing()) {
			ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
			contentView.removeView(failedView);
		}
	}
}
