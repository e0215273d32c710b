/*
 * Handles player info events for a PlaybackController that is not aborted. A token request
 * refreshes tokens without a restart, and a video size change counts as play success. A prepared
 * event reopens sound if it was on, and a retry restarts play and posts message 215.
 */
package com.videogo.remoteplayback;

import com.ezviz.player.EZMediaPlayer;
import com.videogo.util.LogUtil;

final class PlayInfoListener implements EZMediaPlayer.OnInfoListener {
	final PlaybackController owner;

	PlayInfoListener(PlaybackController p) {
		this.owner = p;
	}

	@Override
	public boolean onInfo(EZMediaPlayer mp, EZMediaPlayer.MediaInfo what) {
		// After abort, every event is ignored and false is returned; otherwise true is returned
		// whatever the event.
		if (!owner.mAbort) {
			LogUtil.debugLog("MediaPlayback", this + ":" + owner.getDeviceSerial() + "/"
					+ owner.getChannelNo() + " onInfo info:" + what);
			switch (what) {
			case MEDIA_INFO_NEED_TOKENS:
				// Token失效，刷新token
				owner.startTokenRefresh(false);
				break;
			case MEDIA_INFO_VIDEO_SIZE_CHANGED:
				owner.handlePlaySuccess(mp);
				break;
			case MEDIA_INFO_PLAY_PREPARED:
				if (owner.mIsSoundOpen) {
					owner.openSound();
				}
				break;
			case MEDIA_INFO_RETRY_PLAYING:
				owner.restartPlay();
				owner.sendMessage(215, 0);
				break;
				default:
					break;
			}
			return true;
		}
		return false;
	}
}
