/*
 * Passes RTSP client callbacks on to RemotePlayBack. While playback is running and not aborted,
 * each message is logged and handed to handleRtspPlayMsg on the I/O pool through RtspMessageTask.
 * Data callbacks reset mReconnCount, send headers and stream data to the playback, check the OSD
 * time and add their length to mStreamFlow.
 */
package com.videogo.remoteplayback;

import com.hik.RtspClient.RtspClientCallback;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

final class RemotePlayBackRtspCallback implements RtspClientCallback {
    final RemotePlayBack playBack;

    RemotePlayBackRtspCallback(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void onMessageCallBack(int handle, int opt, int param1, int param2, int param3) {
        LogUtil.debugLog("RemotePlayBack", "onMessageCallBack->opt:" + opt + "|param1:" + param1 + "|param2:" + param2 + "|param3:" + param3);
        if (!this.playBack.mAbort && this.playBack.mPlayStat != 0) {
            // Only opt is passed on; the three params appear only in the log.
            ThreadManager.getIoPool().execute(new RtspMessageTask(this, opt));
        }
    }

    @Override
    public final void onDataCallBack(int handle, int dataType, byte[] data, int dataLength, int param1, int param2, int param3) {
        if (!this.playBack.mAbort) {
            // This reset tells the RTSP reconnect timer that data is still arriving, so it does
            // not count toward a restart.
            this.playBack.mReconnCount = 0;
            switch (dataType) {
                case 1:
                    LogUtil.debugLog("RemotePlayBack", "RTSP data head len:" + dataLength);
                    this.playBack.processStreamHeader(data, dataLength);
                    break;
                case 2:
                    this.playBack.processStreamData(data, dataLength);
                    this.playBack.saveRecord(data, dataLength);
                    this.playBack.checkRtspPlayOSDTime();
                    break;
                default:
                    break;
            }
            this.playBack.mStreamFlow = this.playBack.mStreamFlow + dataLength;
        }
    }
}
