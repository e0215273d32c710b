package com.videogo.realplay;

import com.hik.RtspClient.RtspClientCallback;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

/**
 * The RTSP engine's callback for a live view: header and data go to the player and the
 * recording; a message from the engine restarts the play (340000 + message) off the callback
 * thread.
 */
final class RtspClientCallbackHandler implements RtspClientCallback {
    final RealPlayer player;

    RtspClientCallbackHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onMessageCallBack(int handle, int opt, int param1, int param2, int param3) {
        LogUtil.debugLog("RealPlayer", "rtsp onMessageCallBack opt:" + opt + ", param1:" + param1);
        if (!player.mStopStatus && player.mStatus != 2) {
            final int code = 340000 + opt;
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    player.queryRtspPlayInfo(false, code);
                    player.handleRestartRtspPlay(code);
                }
            });
        }
    }

    @Override
    public final void onDataCallBack(int handle, int dataType, byte[] data, int dataLength, int param1, int param2,
            int param3) {
        player.onStreamData(dataType, data, dataLength);
    }
}
