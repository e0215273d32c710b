/*
 * Starts recording on a pool thread into the storage path from AppConfig, passing the manager the
 * given Resources and a watermark drawable id. On success it posts message 209 with the returned
 * path; on VideoGoException it posts 210 with the error code in arg1.
 */
package com.videogo.remoteplayback;

import android.os.Handler;
import android.os.Message;
import android.content.res.Resources;

import com.videogo.exception.VideoGoException;
import com.welrivik.xdenvision.R;

final class StartRecordTask implements Runnable {
	final RemotePlayBackManager playBack;

	final Resources resources;

	final int watermarkResId;

	StartRecordTask(final RemotePlayBackHelper helper, final RemotePlayBackManager playBack, final Resources res) {
		this.helper=helper;
		this.playBack = playBack;
		// The watermark id is fixed at construction; callers choose only the Resources it is
		// resolved from.
		this.watermarkResId = R.drawable.video_file_watermark;
		this.resources = res;
	}
	private final RemotePlayBackHelper helper;
	
	@Override 
	public final void run() {
		try {
			final String path = this.playBack.startRecord(helper.userInfo.getStoragePath(),
					this.resources,
					this.watermarkResId);
			
			final Handler handler = this.playBack.getHandler();
			if (handler != null) {
				final Message message = Message.obtain();
				message.what = 209;
				message.obj = path;
				handler.sendMessage(message);
			}
		} catch (VideoGoException e) {
			RemotePlayBackHelper.sendMessageWithArg1(this.playBack.getHandler(),
					210, e.getErrorCode());
		}
	}
}
