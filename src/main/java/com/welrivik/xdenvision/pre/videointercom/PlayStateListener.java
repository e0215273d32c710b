/*
 * Keeps the play button in step with the player: a start sets state 1 (stop icon, prompt hidden)
 * and a stop sets state 2 (play icon, prompt shown).
 */
package com.welrivik.xdenvision.pre.videointercom;

final class PlayStateListener implements VideoIntercomPlayer.PlayListener {
	final VideoIntercomActivity activity;

	PlayStateListener(VideoIntercomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPlayStarted() {
		activity.setPlayButtonState(1);
	}

	@Override
	public final void onPlayStopped() {
		activity.setPlayButtonState(2);
	}
}
