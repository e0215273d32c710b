package com.videogo.realplay;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

/**
 * Runs every second while an RTSP or stream-client live view plays: 15 s without data or 30 s
 * without a frame restarts the play (249997 on the stream client, 349999 on RTSP).
 */
final class RtspReconnTask extends TimerTask {
    private static final int REAL_CONNECT_TIMEOUT = 15;
    private static final int PLAY_DISPLAY_TIMEOUT = 30;

    final RealPlayer player;

    RtspReconnTask(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        LogUtil.verboseLog("RealPlayer", "RtspReconnTask mReconnCount:" + player.mReconnCount + ", mDisplayCount:" + player.mDisplayCount);
        if (player.mStopStatus) {
            cancel();
            player.stopRtspReconnTimer();
            return;
        }
        player.mReconnCount++;
        player.mDisplayCount++;
        if (player.mReconnCount > REAL_CONNECT_TIMEOUT || player.mDisplayCount > PLAY_DISPLAY_TIMEOUT) {
            player.handleRestartRtspPlay(player.mRealPlayType == 5 ? 249997 : 349999);
        }
    }
}
