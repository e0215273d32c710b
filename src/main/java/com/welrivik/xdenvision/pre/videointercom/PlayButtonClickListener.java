/*
 * Attached by the view binder to the play button, this hands each click to the activity's onClick,
 * which starts or stops the video. The debouncing base class filters rapid repeat clicks.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class PlayButtonClickListener extends DebouncingOnClickListener {
	final VideoIntercomActivity$$ViewBinder binder;
	final VideoIntercomActivity activity;

	PlayButtonClickListener(VideoIntercomActivity$$ViewBinder binder, VideoIntercomActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onClick(view);
	}
}
