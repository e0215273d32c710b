/*
 * Passes playback data from the network SDK callback to RemotePlayBack. Type 1 goes to the header
 * handler, and type 2 goes to the data handler and to saveRecord. The length of every callback is
 * added to mStreamFlow. Unlike the CAS and RTSP callbacks, this one leaves mReconnCount unchanged.
 */
package com.videogo.remoteplayback;

import com.hikvision.netsdk.PlaybackCallBack;

final class RemotePlayBackDataCallback implements PlaybackCallBack {
    final RemotePlayBack playBack;

    RemotePlayBackDataCallback(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void fPlayDataCallBack(int handle, int dataType, byte[] data, int dataLength) {
        if (!this.playBack.mAbort) {
            switch (dataType) {
                case 1:
                    this.playBack.processStreamHeader(data, dataLength);
                    break;
                case 2:
                    this.playBack.processStreamData(data, dataLength);
                    this.playBack.saveRecord(data, dataLength);
                    break;
                default:
                    break;
            }
            this.playBack.mStreamFlow = this.playBack.mStreamFlow + dataLength;
        }
    }
}
