/*
 * Updates list rows and shows toasts as download events arrive as messages: what is one of the
 * four constants below, obj carries the DownloadTask and, for failures, arg1 carries an error
 * code. Each row-updating case scans only the currently visible positions. It finds a row by a
 * view id equal to its position, then finds the task's child view by a tag equal to the task's
 * file path, so off-screen rows are left alone. It touches the activity's list, adapter and
 * resources directly, so messages must run on the thread that owns those views.
 */
package com.welrivik.xdenvision.filesmgt;

import android.os.Handler;
import android.os.Message;
import com.videogo.localmgt.download.DownloadTask;
import android.view.View;
import android.widget.TextView;

import com.videogo.widget.RoundProgressBar;
import com.welrivik.xdenvision.R;

final class DownloadHandler extends Handler {

	final ImagesManagerActivity activity;
	/**
	 * Message codes sent to this handler; onDestroy removes pending messages for each of these
	 * four.
	 */
	public static final int DOWNLOAD_START = 1001;
	public static final int DOWNLOAD_PROGRESS = 1002;
	public static final int DOWNLOAD_UPDATE_MEMORY = 1003;
	public static final int DOWNLOAD_FAILD = 1004;
	
	
	DownloadHandler(ImagesManagerActivity imagesManagerActivity) {
		activity = imagesManagerActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DOWNLOAD_START:
			DownloadTask task = (DownloadTask) msg.obj;
			int firstVisiblePosition = activity.imageListView.getFirstVisiblePosition();
			int lastVisiblePosition = activity.imageListView.getLastVisiblePosition();
			// Every matching row is updated with no early exit, so a path shown in more than one
			// visible row is marked in each.
			for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
				View view = activity.imageListView.findViewById(i);
				if (view != null) {
					View taskView = view.findViewWithTag(task.getFilePath());
					if (taskView != null) {
						RoundProgressBar progress = (RoundProgressBar) taskView.findViewById(R.id.pbRound1);
						TextView downloadInfo = (TextView) taskView.findViewById(R.id.tvDownloadInfo1);
						// Shows the ring and switches the label to the downloading text, with both
						// drawn in white.
						progress.setVisibility(View.VISIBLE);
						downloadInfo.setText(R.string.dowloading);
						progress.setProgressColor(activity.getResources().getColor(R.color.white));
						progress.invalidate();
						downloadInfo.setTextColor(activity.getResources().getColor(R.color.white));
					}
				}
			}
			break;

		case DOWNLOAD_PROGRESS:
			DownloadTask downloadTask = (DownloadTask) msg.obj;
			int firstVisiblePosition1 = activity.imageListView.getFirstVisiblePosition();
			int lastVisiblePosition1 = activity.imageListView.getLastVisiblePosition();
			for (int i = firstVisiblePosition1; i <= lastVisiblePosition1; i++) {
				View view2 = activity.imageListView.findViewById(i);
				if (view2 != null) {
					View taskView = view2.findViewWithTag(downloadTask.getFilePath());
					if (taskView != null) {
						RoundProgressBar progress = (RoundProgressBar) taskView.findViewById(R.id.pbRound1);
						float progressSize;
						// Progress is the fraction of bytes received, scaled to a whole percent
						// and truncated: position 512 of a 2048-byte file gives 0.25, so 25, while
						// a size of zero gives 0 rather than a division by zero.
						if (downloadTask.getCloudFile().getFileSize() == 0)
							progressSize = 0;
						else
							progressSize = (downloadTask.getPosition() * 1.0f) / (downloadTask.getCloudFile().getFileSize()) ;
						progress.setProgress((int)(progressSize*100));
						// This break leaves only the for loop, so the first match ends the scan
						// and the memory text below is still refreshed.
						break;
					}
				}
			}
			activity.updateMemoryText();
			break;

		case DOWNLOAD_UPDATE_MEMORY:
			activity.updateMemoryText();
			// Besides the free-space text, every row is redrawn through the adapter.
			activity.adapter.notifyDataSetChanged();
			break;

		case DOWNLOAD_FAILD:
			DownloadTask downloadFaild = (DownloadTask) msg.obj;
			// The error code in arg1 picks the toast once the row itself has been updated.
			int error = msg.arg1;
			int firstVisiblePositionTmp = activity.imageListView.getFirstVisiblePosition();
			int lastVisiblePositionTmp = activity.imageListView.getLastVisiblePosition();
			for (int i = firstVisiblePositionTmp; i <= lastVisiblePositionTmp; i++) {
				View view = activity.imageListView.findViewById(i);
				if (view != null) {
					View taskView = view.findViewWithTag(downloadFaild.getFilePath());
					if (taskView != null) {
						// A failed row shows its retry button and failure label, and its progress
						// ring is hidden.
						View retryButton = taskView.findViewById(R.id.imgRetry1);
						retryButton.setVisibility(View.VISIBLE);
						TextView downloadInfo = (TextView) taskView.findViewById(R.id.tvDownloadInfo1);
						RoundProgressBar progress = (RoundProgressBar) taskView.findViewById(R.id.pbRound1);
						progress.setVisibility(View.GONE);
						progress.setProgressColor(activity.getResources().getColor(R.color.white));
						progress.invalidate();
						downloadInfo.setText(R.string.dowload_failed);
						downloadInfo.setTextColor(activity.getResources().getColor(R.color.white));
					}
				}
			}

			// Selects one of four toasts: 10002 gives the space message, 10003 the not-exist
			// message, the six codes in the next test the network message, and any other value the
			// generic one.
			if (error == 10002) {
				activity.showDownloadFailedSpace();
			}
			// 不存在
			else if (error == 10003) {
				activity.showDownloadFailedFileNotExist();
			}
			// 网络异常
			else if (error == 10004 || error == 381101 || error == 381102
					|| error == 381103 || error == 380203 || error == 380204) {
				activity.showDownloadFailedNet();
			}else {
				activity.showDownloadFailedOther();
			}
			break;
		default:
			break;
		}
	}

}
