package com.videogo.realplay;

import com.hikvision.netsdk.RealPlayCallBack;

/**
 * The LAN SDK's live data callback: header (1) and stream data (2) go to the player and the
 * recording.
 */
final class RealPlayCallBackHandler implements RealPlayCallBack {
    final RealPlayer player;

    RealPlayCallBackHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void fRealDataCallBack(int handle, int dataType, byte[] data, int dataLength) {
        player.onStreamData(dataType, data, dataLength);
    }
}
