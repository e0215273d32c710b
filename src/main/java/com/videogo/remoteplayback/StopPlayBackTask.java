/*
 * Stops a remote playback on a worker thread: it waits for a start in progress, claims the
 * STOPPING status, stops the stream, sets STOPPED and reports playback statistics.
 */
package com.videogo.remoteplayback;

import com.videogo.remoteplayback.RemotePlayBackHelper.PlayMode;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class StopPlayBackTask implements Runnable {

    final RemotePlayBackHelper helper;
    final RemotePlayBackManager task;
    
    StopPlayBackTask(RemotePlayBackHelper helper, RemotePlayBackManager task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public final void run() {
        LogUtil.infoLog("RemotePlayBackHelper",
                " stopRemotePlayBackTask: " + task + " Thread start!");

        // Polls every 500 ms for at most 100 rounds, about 50 seconds; after that the stop goes
        // ahead even if the start is still running.
        int hasWaiting = 0;
        // wait for a running start to finish before stopping
        while (task.getStatus() == PlayMode.STARTING
                && hasWaiting < 100) {
            hasWaiting++;
            LogUtil.infoLog("RemotePlayBackHelper",
                    "stopRemotePlayBackTask: " + task + " waiting");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Check and set share the task's monitor, so while one stop holds STOPPING, a second stop
        // task returns here without stopping again.
        synchronized (task) {
            if (task.getStatus() == PlayMode.STOPPING) {
                LogUtil.infoLog("RemotePlayBackHelper",
                        " stopRemotePlayBackTask: " + task + " Thread exist!");
                return;
            }

            task.setStatus(PlayMode.STOPPING);
        }

        LogUtil.infoLog("RemotePlayBackHelper",
                "stopRemotePlayBackTask: "
                + task + " stopAllPlay");
        task.stopPlay();
        task.setStatus(PlayMode.STOPPED);
        
        // A reporting failure is printed and does not undo the STOPPED status.
        try {
            task.reportVideoStat();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        }
        LogUtil.infoLog("RemotePlayBackHelper",
                " stopRemotePlayBackTask: " + task + " Thread exist!");
    }
}
