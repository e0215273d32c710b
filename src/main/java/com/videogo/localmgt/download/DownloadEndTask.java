package com.videogo.localmgt.download;

import com.videogo.util.LogUtil;

/**
 * Reports the finished pass on a pool thread. Retry count 3 is success, 4 is cancel, and anything
 * else is an error with errorCode.
 */
final class DownloadEndTask implements Runnable {

	final Downloader d;

	DownloadEndTask(Downloader downloader) {
		d = downloader;
	}

	public final void run() {
		if(d.listener != null && d.task != null) {
			LogUtil.debugLog(Downloader.class.getSimpleName(), d.task.getCloudFile().getFileId() + " downloadEnd: " + d.task.getRetryCount());
			if(d.task.getRetryCount() == 3) {
				d.listener.onDownloadSuccess(d.task);
			} else if(d.task.getRetryCount() == 4) {
				d.listener.onDownloadCancelled(d.task);
			} else {
				d.listener.onDownloadError(d.task, d.errorCode);
				LogUtil.debugLog(Downloader.class.getSimpleName(), "下载错误 " + d.errorCode);
			}
		}
	}
}
