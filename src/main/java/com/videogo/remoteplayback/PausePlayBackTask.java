/*
 * Pauses a remote playback on a worker thread, but only when the manager is PLAYING and not
 * aborted; success moves the status to PAUSED, while a VideoGoException leaves the status as it
 * was and posts code 205 with the error code to the manager's handler.
 */
package com.videogo.remoteplayback;

import com.videogo.exception.VideoGoException;
import com.videogo.remoteplayback.RemotePlayBackHelper.PlayMode;

final class PausePlayBackTask implements Runnable {

    final RemotePlayBackHelper helper;
    final RemotePlayBackManager task;

    PausePlayBackTask(RemotePlayBackHelper helper, RemotePlayBackManager task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.getStatus() != PlayMode.PLAYING)
            return;
        if (task.isAborted())
            return;

        try {
            task.pausePlay();
            task.setStatus(PlayMode.PAUSED);
        }
        catch (VideoGoException e) {
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 205, e.getErrorCode());
        }
    }
}
