/*
 * Periodic watchdog for RTSP playback, built the same way as the CAS timer. Each tick while
 * playback is in state 1 increments the reconnect and display counters that the data and display
 * callbacks reset. It restarts RTSP playback once either counter passes its limit, and on abort it
 * cancels itself.
 */
package com.videogo.remoteplayback;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

final class RtspReconnectTimerTask extends TimerTask {
    final RemotePlayBack playBack;

    RtspReconnectTimerTask(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void run() {
        LogUtil.verboseLog("RemotePlayBack", "starRtspReconnTimer mReconnCount:" + this.playBack.mReconnCount + ", mDisplayCount:" + this.playBack.mDisplayCount);
        if (this.playBack.mAbort) {
            cancel();
            this.playBack.stopRtspReconnTimer();
        } else if (this.playBack.mPlayStat == 1) {
            this.playBack.mReconnCount = this.playBack.mReconnCount + 1;
            this.playBack.mDisplayCount = this.playBack.mDisplayCount + 1;
            if (this.playBack.mWaitBufferRemainDone) {
                this.playBack.checkPlayBackFinish(0);
            } else if (this.playBack.mReconnCount > (this.playBack.mPlayBackMode == 2 ? 10 : 30) || this.playBack.mDisplayCount > 60) {
                RemotePlayBack remotePlayBack = this.playBack;
                // The restart code depends on the playback type: type 5 gets 249997 and every
                // other type gets 349999.
                int errorCode = this.playBack.mPlayBackType == 5 ? 249997 : 349999;
                remotePlayBack.handleRestartRtspPlay(errorCode);
            }
        }
    }
}
