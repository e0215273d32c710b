package com.videogo.realplay;

import com.hik.ppvclient.AVDataCallBack;

/**
 * The PPV live play's data callback: header (1) and stream data (2) go to the player and the
 * recording.
 */
final class AVDataHandler implements AVDataCallBack {
    final RealPlayer player;

    AVDataHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAVDataCallBack(int handle, int dataType, byte[] data, int len) {
        if (player.mStopStatus) {
            return;
        }
        player.mReconnCount = 0;
        switch (dataType) {
            case 1:
                player.processStreamHeader(data, len);
                break;
            case 2:
                player.processStreamData(data, len);
                player.saveRecord(data, len);
                break;
            default:
                break;
        }
        player.mStreamFlow += len;
    }
}
