/*
 * Dialog button handler that stops playback on one window by running the activity's StopPlayTask
 * for that window only.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

/**
 * 停止播放监听
 */
class StopPlayListener implements DialogInterface.OnClickListener {

	StopPlayListener(MultiRealPlayActivity activity, RealPlayControl window) {
		this.activity = activity;
		item = window;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// The task is an inner class, so it is built from this activity instance and gets a
		// one-item array.
		activity.new StopPlayTask().execute2(new RealPlayControl[] {item});
	}

	private MultiRealPlayActivity activity;
	private RealPlayControl       item;
}
