/*
 * Receives the stream client's callbacks for one RealPlayer. Every data packet resets the player's
 * no-data counter and adds to its byte count. Headers go to the player, and frames go to the
 * player and the recording. A non-zero signal result or an end-of-stream packet hands a restart to
 * the I/O pool.
 */
package com.videogo.realplay;

import com.hik.streamclient.StreamClientCallback;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

/**
 * The stream client's callback for a live view: header and data go to the player and the
 * recording; a failed signal result (240000 + result) or the end of the stream restarts the play
 * off the callback thread.
 */
final class StreamClientCallbackHandler implements StreamClientCallback {
    final RealPlayer player;

    StreamClientCallbackHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onFnGetSignalProccessResult(long clientHandle, int streamSessionId, int result) {
        // A zero result is success. Nothing is done once the player is stopping or its status is
        // 2. Example: result 5 gives code 240005.
        if (!player.mStopStatus && player.mStatus != 2 && result != 0) {
            final int code = result + 240000;
            LogUtil.debugLog("RealPlayer", "StreamClient signal result errorCode:" + code);
            // The server query runs on the callback thread; only the restart is moved to the pool.
            player.queryRealStreamInfo(code);
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    player.handleRestartRtspPlay(code);
                }
            });
        }
    }

    @Override
    public final void onFnPopRecvData(long clientHandle, int streamSessionId, int dataType, byte[] data, int dataSize) {
        if (player.mStopStatus) {
            return;
        }
        // This zeroing keeps RtspReconnTask from restarting after 15 seconds without data. It
        // happens for every packet type, the end marker included.
        player.mReconnCount = 0;
        // Type 1 is the header, 2 stream data and 3 the end of the stream; other types are only
        // counted.
        switch (dataType) {
            case 1:
                player.processStreamHeader(data, dataSize);
                break;
            case 2:
                player.processStreamData(data, dataSize);
                player.saveRecord(data, dataSize);
                break;
            case 3:
                ThreadManager.getIoPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 249997 is the same code RtspReconnTask uses for a stalled stream-client
                        // play.
                        player.handleRestartRtspPlay(249997);
                    }
                });
                break;
            default:
                break;
        }
        // Every packet's size is added, whatever its type.
        player.mStreamFlow += dataSize;
    }

    @Override
    public final void onEventFunc(long clientHandle, int streamSessionId, int eventType) {
    }
}
