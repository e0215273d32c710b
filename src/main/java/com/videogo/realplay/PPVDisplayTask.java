package com.videogo.realplay;

import java.util.TimerTask;

/**
 * Runs every second while a PPV live view plays: 30 s without a frame moves the play to the
 * stream client.
 */
final class PPVDisplayTask extends TimerTask {
    private static final int PLAY_DISPLAY_TIMEOUT = 30;

    final RealPlayer player;

    PPVDisplayTask(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.mStopStatus) {
            cancel();
            player.stopPPVDisplayTimer();
            return;
        }
        player.mDisplayCount++;
        if (!player.mDisplay && player.mDisplayCount > PLAY_DISPLAY_TIMEOUT) {
            player.handleRestartPpvPlay();
        }
    }
}
