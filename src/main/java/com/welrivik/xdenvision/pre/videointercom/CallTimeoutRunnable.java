/*
 * Drives the ring timeout: each run adds one tick to the activity's shared counter and schedules
 * the next run on the activity's handler, until the count reaches 30.
 */
package com.welrivik.xdenvision.pre.videointercom;

import com.videogo.eventbus.VideoIntercomEvent;

import de.greenrobot.event.EventBus;

/**
 * Ticks once per interval while ringing; after 30 ticks posts a VideoIntercomEvent and stops.
 */
final class CallTimeoutRunnable implements Runnable {
	final VideoIntercomActivity activity;

	CallTimeoutRunnable(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.ringCount++;
		// The next run is scheduled before the check, so the removeCallbacks below must come after
		// it to cancel that pending run. With 1000 ms and a first, immediate run, the event is
		// posted about 29 s after ringing starts.
		activity.handler.postDelayed(activity.ringRunnable, activity.ringIntervalMs);
		if (activity.ringCount == 30) {
			EventBus.getDefault().post(new VideoIntercomEvent());
			activity.handler.removeCallbacks(activity.ringRunnable);
		}
	}
}
