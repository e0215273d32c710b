/*
 * Reports the end of an attempt to the listener on a pool thread, choosing the callback from the
 * task's retry count: 3 gives success, 4 gives cancelled, and any other value gives an error
 * carrying the owner's errorCode. Nothing is reported if no task or listener is set.
 */
package com.videogo.localmgt.download;

import com.videogo.util.LogUtil;

final class DownloadEndTask implements Runnable {

	final Downloader owner;

	DownloadEndTask(Downloader downloader) {
		owner = downloader;
	}

	public final void run() {
		if(owner.listener != null && owner.task != null) {
			LogUtil.debugLog(Downloader.class.getSimpleName(), owner.task.getCloudFile().getFileId() + " downloadEnd: " + owner.task.getRetryCount());
			if(owner.task.getRetryCount() == 3) {
				owner.listener.onDownloadSuccess(owner.task);
			} else if(owner.task.getRetryCount() == 4) {
				owner.listener.onDownloadCancelled(owner.task);
			} else {
				owner.listener.onDownloadError(owner.task, owner.errorCode);
				LogUtil.debugLog(Downloader.class.getSimpleName(), "下载错误 " + owner.errorCode);
			}
		}
	}
}
