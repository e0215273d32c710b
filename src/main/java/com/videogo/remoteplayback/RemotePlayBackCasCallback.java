/*
 * Receives CAS client events for one playback and passes them on to RemotePlayBack. Stream data
 * goes straight to the playback's header, data, recording and OSD-time handlers on the calling
 * thread, while restart requests move to the I/O pool. Every data callback resets mReconnCount,
 * which the CAS reconnect timer increments, so a steady flow of data keeps the watchdog from
 * restarting.
 */
package com.videogo.remoteplayback;

import com.hik.CASClient.CASClientCallback;
import com.videogo.util.ThreadManager;

final class RemotePlayBackCasCallback implements CASClientCallback {
    final RemotePlayBack playBack;

    RemotePlayBackCasCallback(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void onMessageCallBack(int handle, int msgType, int param1, int errorCode, int param3, int param4) {
        // Only message type 30 with codes 101 to 103 triggers a restart, and only while the
        // playback is not aborted and its state is not 0.
        if (!this.playBack.mAbort && this.playBack.mPlayStat != 0 && msgType == 30) {
            switch (errorCode) {
                case 102:
                case 101:
                case 103:
                    ThreadManager.getIoPool().execute(new CasRestartTask(this, errorCode));
                    break;
            }
        }
    }

    @Override
    public final void onDataCallBack(int handle, int sessionId, int dataType, byte[] data, int dataLength) {
        if (!this.playBack.mAbort) {
            this.playBack.mReconnCount = 0;
            switch (dataType) {
                case 1:
                    this.playBack.processStreamHeader(data, dataLength);
                    break;
                case 2:
                    this.playBack.processStreamData(data, dataLength);
                    this.playBack.saveRecord(data, dataLength);
                    this.playBack.checkCasPlayOSDTime();
                    break;
                case 100:
                    this.playBack.checkPlayBackFinish(0);
                    break;
                case 200:
                    this.playBack.handleCasPlayOver();
                    break;
                default:
                    break;
            }
            // The stream flow counts the bytes of every data type, including the header and the
            // end markers.
            this.playBack.mStreamFlow = this.playBack.mStreamFlow + dataLength;
        }
    }

    @Override
    public final void onP2PStatus(int handle, int status) {
    }
}
