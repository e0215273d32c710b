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
		if (!owner.aborted) {
			LogUtil.debugLog("MediaPlayback", this + ":" + owner.getDeviceSerial() + "/"
					+ owner.getChannelNo() + " onInfo info:" + what);
			switch (what) {
			case MEDIA_INFO_NEED_TOKENS:
				// Token失效，刷新token
				PlaybackController.postRetry(owner, false);
				break;
			case MEDIA_INFO_VIDEO_SIZE_CHANGED:
				PlaybackController.onVideoSizeChanged(owner, mp);
				break;
			case MEDIA_INFO_PLAY_PREPARED:
				if (owner.soundOpen) {
					owner.openSound();
				}
				break;
			case MEDIA_INFO_RETRY_PLAYING:
				PlaybackController.restartPlayer(owner);
				PlaybackController.sendMessage(owner, 215, 0);
				break;
				default:
					break;
			}
			return true;
		}
		return false;
	}
}
