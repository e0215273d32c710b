/*
 * Runnable that closes the CAS connection named by its handle by passing it to the playback's
 * closeCasConn when run.
 */
package com.videogo.remoteplayback;

final class CasCloseTask implements Runnable {
    final int handle;
    final RemotePlayBack playBack;

    CasCloseTask(RemotePlayBack playBack, int handle) {
        this.playBack = playBack;
        this.handle = handle;
    }

    @Override
    public final void run() {
        this.playBack.closeCasConn(this.handle);
    }
}
