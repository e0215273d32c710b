/*
 * Maps player errors onto PlaybackController actions. Key errors post message 207 with the
 * converted code, memory and timeout errors fail with fixed codes, and an invalid token starts a
 * token refresh that restarts play. Other errors either move to the next file or fail.
 */
package com.videogo.remoteplayback;

import com.ezviz.player.EZMediaPlayer;
import com.videogo.exception.EZStreamClientException;
import com.videogo.util.LogUtil;

final class PlayErrorListener implements EZMediaPlayer.OnErrorListener {
	final PlaybackController owner;

	PlayErrorListener(PlaybackController p) {
		this.owner = p;
	}

	@Override
	public boolean onError(EZMediaPlayer mp, EZMediaPlayer.MediaError what, int extra) {
		LogUtil.debugLog("MediaPlayback", this + ":" + owner.getDeviceSerial() + "/"
				+ owner.getChannelNo() + " onError error:" + what
				+ ", detailErrorCode:" + extra);

		switch (what) {
		case MEDIA_ERROR_SECRET_KEY:
			owner.sendMessage(207,
					EZStreamClientException.convertErrorCode(extra));
			break;
		case MEDIA_ERROR_OUTOF_MEMORY:
			owner.handlePlayFail(269999);
			break;
		case MEDIA_ERROR_TIMEOUT:
			owner.handlePlayFail(260015);
			break;
		case MEDIA_ERROR_INVALID_TOKEN:
			// Token失效，刷新token
			owner.startTokenRefresh(true);
			break;
		default:
			int errorCode = EZStreamClientException.convertErrorCode(extra);
			// These four converted codes skip to the next file instead of ending playback; any
			// other code goes to handlePlayFail.
			if (errorCode == 240027
					|| errorCode == 381101
					|| errorCode == 381102
					|| errorCode == 381103) {
				owner.playNextFile();
			} else {
				owner.handlePlayFail(errorCode);
			}
			break;
		}
		// Returns true for every error kind.
		return true;
	}
}
