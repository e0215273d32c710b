/*
 * Carries one RTSP message code from RemotePlayBackRtspCallback onto the I/O pool and calls
 * handleRtspPlayMsg with it there.
 */
package com.videogo.remoteplayback;

final class RtspMessageTask implements Runnable {
    final RemotePlayBackRtspCallback callback;
    final int message;

    RtspMessageTask(RemotePlayBackRtspCallback remotePlayBackRtspCallback, int message) {
        this.callback = remotePlayBackRtspCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.playBack.handleRtspPlayMsg(this.message);
    }
}
