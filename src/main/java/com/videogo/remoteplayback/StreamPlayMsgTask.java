/*
 * Carries a stream error code, already offset by 240000, from RemotePlayBackStreamCallback to
 * handleStreamPlayMsg, which runs on the I/O pool.
 */
package com.videogo.remoteplayback;

final class StreamPlayMsgTask implements Runnable {
    final RemotePlayBackStreamCallback callback;
    final int errorCode;

    StreamPlayMsgTask(RemotePlayBackStreamCallback remotePlayBackStreamCallback, int errorCode) {
        this.callback = remotePlayBackStreamCallback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.callback.playBack.handleStreamPlayMsg(this.errorCode);
    }
}
