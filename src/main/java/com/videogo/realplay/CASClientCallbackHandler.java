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
        // the CAS server's end of stream (100, 200) restarts the play
        if (player.onStreamData(dataType, data, dataLength) && (dataType == 100 || dataType == 200)) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    player.handleRestartCasPlay(389995);
                }
            });
        }
    }

    @Override
    public final void onP2PStatus(int handle, int status) {
    }
}
