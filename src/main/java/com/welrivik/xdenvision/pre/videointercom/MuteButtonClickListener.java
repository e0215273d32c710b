/*
 * Attached by the view binder to the mute button, this hands each click to the activity's onClick,
 * which switches the talk audio on or off. The debouncing base class filters rapid repeat clicks.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class MuteButtonClickListener extends DebouncingOnClickListener {
	final VideoIntercomActivity$$ViewBinder binder;
	final VideoIntercomActivity activity;

	MuteButtonClickListener(VideoIntercomActivity$$ViewBinder binder, VideoIntercomActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onClick(view);
	}
}
