package com.welrivik.xdenvision.filesmgt;

import android.os.Message;

import com.videogo.localmgt.download.e;
import com.videogo.localmgt.download.f;
import com.videogo.util.LogUtil;

/**
 * Forwards download callbacks to activity.handler as messages, so the handling runs on that
 * handler's thread. Every message carries the task in obj.
 */
final class ImagesDownloadListener implements e {

    final ImagesManagerActivity activity;

    ImagesDownloadListener(final ImagesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(f task) {
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void d(f task) {

    }

    /**
     * Posts code 1002 on each progress call. Current and total are not passed on, so the handler
     * has to read progress from the task.
     */
    @Override
    public final void a(f task, long current, long total) {
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void a(f task) {
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    /**
     * Posts code 1004 with the error code in arg1.
     */
    @Override
    public final void a(f task, int errorCode) {
        LogUtil.a("DownloadHelper", "errorCode:" + errorCode);
        Message msg = new Message();
        msg.what = 1004;
        msg.arg1 = errorCode;
        msg.obj = task;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void c(f task) {

    }

}
