/*
 * Resumes a paused remote playback on a worker thread, acting only when the manager is PAUSED and
 * not aborted. Success sets PLAYING and then posts code 204 to the manager's handler; a
 * VideoGoException keeps the PAUSED status and posts code 205 with the error code.
 */
package com.videogo.remoteplayback;

import com.videogo.exception.VideoGoException;
import com.videogo.remoteplayback.RemotePlayBackHelper.PlayMode;

final class ResumePlayBackTask implements Runnable {

    final RemotePlayBackHelper helper;
    final RemotePlayBackManager task;

    ResumePlayBackTask(RemotePlayBackHelper helper, RemotePlayBackManager task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.getStatus() != PlayMode.PAUSED)
            return;
        if (task.isAborted())
            return;
        try {
            task.resumePlay();
            task.setStatus(PlayMode.PLAYING);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 204, 0);
        }
        catch (VideoGoException e) {
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 205, e.getErrorCode());
        }
    }
}
