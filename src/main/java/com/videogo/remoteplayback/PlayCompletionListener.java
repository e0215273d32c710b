/*
 * Handles the player's end-of-file event by moving to the next file through the owning
 * PlaybackController, unless that controller's abort flag is set.
 */
package com.videogo.remoteplayback;

import com.ezviz.player.EZMediaPlayer;
import com.videogo.util.LogUtil;

final class PlayCompletionListener implements EZMediaPlayer.OnCompletionListener {
	final PlaybackController owner;

	PlayCompletionListener(PlaybackController p) {
		this.owner = p;
	}

	@Override
	public void onCompletion(EZMediaPlayer mp) {
		if (!owner.mAbort) {
			LogUtil.debugLog("MediaPlayback", this + ":" + owner.getDeviceSerial() + "/"
					+ owner.getChannelNo() + " onCompletion");
			owner.playNextFile();
		}
	}
}
