/*
 * Forwards download events to the activity's handler as messages. The what field is 1001 for
 * start, 1002 for progress, 1003 for success and 1004 for error. Each message carries the task in
 * obj, and an error message also carries the error code in arg1. Preparing and cancelled events
 * send nothing.
 */
package com.welrivik.xdenvision.filesmgt;

import android.os.Message;

import com.videogo.localmgt.download.DownloadListener2;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.util.LogUtil;

final class ImagesDownloadListener implements DownloadListener2 {

    final ImagesManagerActivity activity;

    ImagesDownloadListener(final ImagesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(DownloadTask task) {
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onDownloadPreparing(DownloadTask task) {

    }

    @Override
    public final void onDownloadProgress(DownloadTask task, long current, long total) {
        // The current and total values are not put into the message; only the task is sent, as
        // with the other events.
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onDownloadSuccess(DownloadTask task) {
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onDownloadError(DownloadTask task, int errorCode) {
        LogUtil.debugLog("DownloadHelper", "errorCode:" + errorCode);
        Message msg = new Message();
        msg.what = 1004;
        msg.arg1 = errorCode;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onDownloadCancelled(DownloadTask task) {

    }

}
