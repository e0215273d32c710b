package com.videogo.realplay;

import com.hik.ppvclient.ProgressNotifyCallBack;
import com.videogo.util.ThreadManager;

/**
 * The PPV connection's progress callback: an error while playing moves the play to the stream
 * client off the callback thread.
 */
final class ProgressNotifyHandler implements ProgressNotifyCallBack {
    final RealPlayer player;

    ProgressNotifyHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onProgressNotify(int handle, int progress, int error) {
        if (!player.mStopStatus && player.mStatus == 3 && error != 0) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    player.handleRestartPpvPlay();
                }
            });
        }
    }
}
