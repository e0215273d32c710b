package com.videogo.realplay;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

/**
 * Runs every second while a CAS live view plays. Each tick raises the no-data and no-frame
 * counters (the data and display callbacks reset them); 15 s without data or 30 s without a
 * frame restarts the play with 389995.
 */
final class CASReconnTask extends TimerTask {
    private static final int REAL_CONNECT_TIMEOUT = 15;
    private static final int PLAY_DISPLAY_TIMEOUT = 30;

    final RealPlayer player;

    CASReconnTask(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        LogUtil.verboseLog("RealPlayer", "CASReconnTask mReconnCount:" + player.mReconnCount + ", mDisplayCount:" + player.mDisplayCount);
        if (player.mStopStatus) {
            cancel();
            player.stopCASReconnTimer();
            return;
        }
        player.mReconnCount++;
        player.mDisplayCount++;
        if (player.mReconnCount > REAL_CONNECT_TIMEOUT || player.mDisplayCount > PLAY_DISPLAY_TIMEOUT) {
            player.handleRestartCasPlay(389995);
        }
    }
}
