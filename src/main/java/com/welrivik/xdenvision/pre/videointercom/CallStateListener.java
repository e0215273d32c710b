/*
 * Turns the player's talk events into screen changes: a started talk moves the call to state 3,
 * which stops the ring, and both events clear the loading indicator.
 */
package com.welrivik.xdenvision.pre.videointercom;

final class CallStateListener implements VideoIntercomPlayer.TalkbackListener {
	final VideoIntercomActivity activity;

	CallStateListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTalkStarted() {
		activity.setCallState(3);
		activity.hideLoading();
	}

	@Override
	public final void onTalkStopped() {
		activity.hideLoading();
	}
}
