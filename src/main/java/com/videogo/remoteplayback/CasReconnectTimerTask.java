/*
 * Periodic watchdog for CAS playback: each tick while playback is in state 1 increments the
 * reconnect and display counters, which the data and display callbacks reset to zero, and restarts
 * CAS playback with code 389995 once either counter goes too long without a reset.
 */
package com.videogo.remoteplayback;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

final class CasReconnectTimerTask extends TimerTask {
    final RemotePlayBack playBack;

    CasReconnectTimerTask(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void run() {
        LogUtil.verboseLog("RemotePlayBack", "startCASReconnTimer mReconnCount:" + this.playBack.mReconnCount + ", mDisplayCount:" + this.playBack.mDisplayCount);
        // On abort the task cancels itself and stops the timer, so the counters are not changed
        // after that.
        if (this.playBack.mAbort) {
            cancel();
            this.playBack.stopCASReconnTimer();
        } else if (this.playBack.mPlayStat == 1) {
            this.playBack.mReconnCount = this.playBack.mReconnCount + 1;
            this.playBack.mDisplayCount = this.playBack.mDisplayCount + 1;
            if (this.playBack.mWaitBufferRemainDone) {
                this.playBack.checkPlayBackFinish(0);
            } else if (this.playBack.mReconnCount > (this.playBack.mPlayBackMode == 2 ? 10 : 30) || this.playBack.mDisplayCount > 60) {
                this.playBack.handleRestartCasPlay(389995);
            }
        }
    }
}
