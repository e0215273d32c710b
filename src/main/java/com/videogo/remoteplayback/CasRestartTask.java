/*
 * Runs a CAS playback restart on a pool thread and shifts the CAS message code by 381000 first, so
 * code 101 becomes 381101.
 */
package com.videogo.remoteplayback;

final class CasRestartTask implements Runnable {
    final RemotePlayBackCasCallback callback;
    final int errorCode;

    CasRestartTask(RemotePlayBackCasCallback remotePlayBackCasCallback, int errorCode) {
        this.callback = remotePlayBackCasCallback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.callback.playBack.handleRestartCasPlay((this.errorCode + 381000));
    }
}
