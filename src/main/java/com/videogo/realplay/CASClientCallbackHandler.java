package com.videogo.realplay;

import com.hik.CASClient.CASClientCallback;
import com.videogo.util.ThreadManager;

/**
 * The CAS session's callback for a live view: the stream header opens the player, data goes to
 * the player and the recording, the end or a socket error (message 30 with 101..103) restarts
 * the play off the callback thread.
 */
final class CASClientCallbackHandler implements CASClientCallback {
    final RealPlayer player;

    CASClientCallbackHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onMessageCallBack(int handle, int msgType, int param1, int errorCode, int param3, int param4) {
        if (!player.mStopStatus && player.mStatus != 2 && msgType == 30) {
            switch (errorCode) {
                case 101:
                case 102:
                case 103:
                    final int code = errorCode + 381000;
                    ThreadManager.getIoPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            player.handleRestartCasPlay(code);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDataCallBack(int handle, int sessionId, int dataType, byte[] data, int dataLength) {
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
            case 100:
            case 200:
                ThreadManager.getIoPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        player.handleRestartCasPlay(389995);
                    }
                });
                break;
            default:
                break;
        }
        player.mStreamFlow += dataLength;
    }

    @Override
    public final void onP2PStatus(int handle, int status) {
    }
}
