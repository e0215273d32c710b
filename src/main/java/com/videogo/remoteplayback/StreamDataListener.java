/*
 * Receives raw stream chunks from the player and, while the owning PlaybackController is not
 * aborted, queues chunks with flag 1 or 2 on a named pool. There they are written to the
 * controller's stream output off the callback thread.
 */
package com.videogo.remoteplayback;

import com.ezviz.player.EZMediaPlayer;
import com.videogo.util.ThreadManager;

final class StreamDataListener implements EZMediaPlayer.OnStreamDataListener {
	final PlaybackController owner;

	StreamDataListener(PlaybackController p) {
		this.owner = p;
	}

	@Override
	public void onDataCallBack(int mDataFlag, byte[] data, int length) {
		if (!this.owner.mAbort
				&& (mDataFlag == 1 || mDataFlag == 2)) {
			// 在另一个线程中保存文件
			ThreadManager
					.getNamedPool("DEBUG_SAVE_STREAM_DATA")
					.execute(new StreamDataSaveTask(this, data, length));
		}
	}
}
