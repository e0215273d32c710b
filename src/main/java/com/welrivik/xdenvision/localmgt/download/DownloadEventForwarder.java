/*
 * Receives the download events of the tasks that DownloadHelper's downloaders run and keeps the
 * helper's state in step. It records status 1 on start, 3 on success and 6 on error, and removes
 * cancelled tasks from the queue or the running list. It then reruns refreshDownloaders and
 * notifyTaskCount so that free slots take the next queued task. Each event is also passed to the
 * helper's downloadListener when one is set.
 */
package com.welrivik.xdenvision.localmgt.download;

import android.content.Intent;

import com.videogo.localmgt.download.DownloadListener2;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.util.LogUtil;

final class DownloadEventForwarder implements DownloadListener2 {
	final DownloadHelper owner;

	DownloadEventForwarder(DownloadHelper helper) {
		owner = helper;
	}

	@Override
	public final void onDownloadSuccess(DownloadTask downLoader) {
		this.owner.setStatus(downLoader, 3);
		this.owner.refreshDownloaders();
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadSuccess(downLoader);
		} else {
			// Without a listener, setDownloadNew(true) and the dot broadcast happen only once no task is
			// active.
			if (this.owner.getActiveCount() == 0) {
				this.owner.appConfig.setDownloadNew(true);
				Intent mIntent = new Intent();
				mIntent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
				this.owner.appConfig.getContext().sendBroadcast(mIntent);
			}
		}

		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void onDownloadStart(DownloadTask downloadTask) {
		this.owner.setStatus(downloadTask, 1);
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadStart(downloadTask);
		}
	}

	@Override
	public final void onDownloadCancelled(DownloadTask downloadTask) {
		synchronized (this.owner) {
			// refreshDownloaders moves a task from queuedTasks to runningTasks, so runningTasks is
			// searched only when the task was not found in the queue; locking on the helper keeps
			// this in line with its synchronized methods.
			if (!this.owner.queuedTasks.remove(downloadTask)) {
				this.owner.runningTasks.remove(downloadTask);
			}
		}

		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadCancelled(downloadTask);
		}

		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void onDownloadPreparing(DownloadTask downloadTask) {
		LogUtil.debugLog("DownloadHelper", "--准备就绪，可以开始下载了--");
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadPreparing(downloadTask);
		}

	}

	@Override
	public final void onDownloadError(DownloadTask downloadTask, int errorCode) {
		// Status 6 lets requeueTask take the task back and, being other than 3, keeps it counted
		// as active.
		this.owner.setStatus(downloadTask, 6);
		
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadError(downloadTask, errorCode);
		} else {
			if (this.owner.getActiveCount() == 0) {
				this.owner.appConfig.setDownloadNew(true);
				Intent mIntent = new Intent();
				mIntent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
				this.owner.appConfig.getContext().sendBroadcast(mIntent);
			}
		}

		LogUtil.debugLog("DownloadHelper", "--文件异常，发送重置对应下载任务界面显示信息!!!--");
		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void onDownloadProgress(DownloadTask downLoader, long completedSize, long totalSize) {
		// Progress is only forwarded and changes no helper state.
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.onDownloadProgress(downLoader, completedSize, totalSize);
		}

	}
}
