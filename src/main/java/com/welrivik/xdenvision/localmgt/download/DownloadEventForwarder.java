package com.welrivik.xdenvision.localmgt.download;

import android.content.Intent;

import com.videogo.localmgt.download.e;
import com.videogo.localmgt.download.f;
import com.videogo.util.LogUtil;

/**
 * Relays every task callback to downloadListener when one is set. The finish and error callbacks
 * also refill the slots and republish the task count.
 */
final class DownloadEventForwarder implements e {
	final DownloadHelper owner;

	DownloadEventForwarder(DownloadHelper helper) {
		owner = helper;
	}

	@Override
	public final void a(f downLoader) {
		this.owner.refreshDownloaders();
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.a(downLoader);
		} else {
			// Without a listener, k(true) and the dot broadcast happen only once no task is
			// active.
			if (this.owner.getActiveCount() == 0) {
				this.owner.appConfig.k(true);
				Intent mIntent = new Intent();
				mIntent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
				this.owner.appConfig.h().sendBroadcast(mIntent);
			}
		}

		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void b(f downloadTask) {
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.b(downloadTask);
		}
	}

	@Override
	public final void c(f downloadTask) {
		// Same order as removeTask: the queue is tried first, then the running list.
		if (!this.owner.queuedTasks.remove(downloadTask)) {
			this.owner.runningTasks.remove(downloadTask);
		}

		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.c(downloadTask);
		}

		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void d(f downloadTask) {
		LogUtil.a("DownloadHelper", "--准备就绪，可以开始下载了--");
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.d(downloadTask);
		}

	}

	@Override
	public final void a(f downloadTask, int errorCode) {
		
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.a(downloadTask, errorCode);
		} else {
			if (this.owner.getActiveCount() == 0) {
				this.owner.appConfig.k(true);
				Intent mIntent = new Intent();
				mIntent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
				this.owner.appConfig.h().sendBroadcast(mIntent);
			}
		}

		// Slots are refilled after the error, so queued tasks go on regardless of this failure.
		LogUtil.a("DownloadHelper", "--文件异常，发送重置对应下载任务界面显示信息!!!--");
		this.owner.refreshDownloaders();
		this.owner.notifyTaskCount();
	}

	@Override
	public final void a(f downLoader, long completedSize, long totalSize) {
		if (this.owner.downloadListener != null) {
			this.owner.downloadListener.a(downLoader, completedSize, totalSize);
		}

	}
}
