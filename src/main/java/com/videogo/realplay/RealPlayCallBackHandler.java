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
        if (player.mStopStatus) {
            return;
        }
        player.mReconnCount = 0;
        switch (dataType) {
            case 1:
                player.processStreamHeader(data, dataLength);
                break;
            case 2:
                player.processStreamData(data, dataLength);
                player.saveRecord(data, dataLength);
                break;
            default:
                break;
        }
        player.mStreamFlow += dataLength;
    }
}
