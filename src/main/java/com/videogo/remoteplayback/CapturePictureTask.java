/*
 * Takes a playback snapshot on a pool thread and reports the outcome to the manager's Handler. On
 * success it posts message 202 with the saved path in obj; when capturePicture throws
 * VideoGoException it posts 203 with the error code in arg1.
 */
package com.videogo.remoteplayback;

import android.os.Handler;
import android.os.Message;

import com.videogo.exception.VideoGoException;

final class CapturePictureTask implements Runnable {
	final RemotePlayBackManager playBack;

	CapturePictureTask(final RemotePlayBackHelper helper, final RemotePlayBackManager playBack) {
		this.helper=helper;		
		this.playBack = playBack;
	}
	private final RemotePlayBackHelper helper;
	
	@Override
	public final void run() {
		try {
			final String path = this.playBack.capturePicture(helper.userInfo.getStoragePath());
			final Handler handler = this.playBack.getHandler();
			// The handler is read only after the capture finishes, so a manager whose handler was
			// cleared in the meantime gets no message.
			if (handler != null) {
				final Message message = Message.obtain();
				message.what = 202;
				message.obj = path;
				handler.sendMessage(message);
			}
		} catch (VideoGoException e) {
			RemotePlayBackHelper.sendMessageWithArg1(this.playBack.getHandler(),
					203, e.getErrorCode());
		}
	}
}
