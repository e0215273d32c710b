/*
 * Passes stream client callbacks on to RemotePlayBack. A nonzero signalling result while playback
 * is in state 1 is offset by 240000, used to query stream info, and handed to handleStreamPlayMsg
 * on the I/O pool. Received data resets mReconnCount and goes to the header, data, recording and
 * OSD-time handlers, and type 3 checks whether playback has finished.
 */
package com.videogo.remoteplayback;

import com.hik.streamclient.StreamClientCallback;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

final class RemotePlayBackStreamCallback implements StreamClientCallback {
    final RemotePlayBack playBack;

    RemotePlayBackStreamCallback(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void onFnGetSignalProccessResult(long clientHandle, int streamSessionId, int result) {
        LogUtil.debugLog("RemotePlayBack", "onFnGetSignalProccessResult clientHandle:" + clientHandle + ", streamSsnId:" + streamSessionId + ", result:" + result);
        if (!this.playBack.mAbort && this.playBack.mPlayStat == 1) {
            // A result of 0 does nothing. A result of 5 becomes 240005, and that value goes to
            // both the query and the task.
            if (result != 0) {
                result += 240000;
                LogUtil.debugLog("RemotePlayBack", "StreamClient onFnGetSignalProccessResult errorCode:" + result + ", mRetryCount:" + this.playBack.mRetryCount);
                // The query runs on this callback thread before the handler task is queued.
                this.playBack.queryRealStreamInfo(result);
                ThreadManager.getIoPool().execute(new StreamPlayMsgTask(this, result));
            }
        }
    }

    @Override
    public final void onFnPopRecvData(long clientHandle, int streamSessionId, int dataType, byte[] data, int dataSize) {
        if (!this.playBack.mAbort) {
            this.playBack.mReconnCount = 0;
            switch (dataType) {
                case 1:
                    this.playBack.processStreamHeader(data, dataSize);
                    break;
                case 2:
                    this.playBack.processStreamData(data, dataSize);
                    this.playBack.saveRecord(data, dataSize);
                    this.playBack.checkRtspPlayOSDTime();
                    break;
                case 3:
                    this.playBack.checkPlayBackFinish(0);
                    break;
                default:
                    break;
            }
            // Every received callback adds its size to mStreamFlow, whatever its data type.
            this.playBack.mStreamFlow = this.playBack.mStreamFlow + dataSize;
        }
    }

    @Override
    public final void onEventFunc(long clientHandle, int streamSessionId, int eventType) {
    }
}
