package com.videogo.realplay;

/** Closes a CAS session off the caller's thread (stopping may block). */
final class CloseCasConnTask implements Runnable {
    final RealPlayer player;
    final int handle;

    CloseCasConnTask(RealPlayer player, int handle) {
        this.player = player;
        this.handle = handle;
    }

    @Override
    public final void run() {
        player.closeCasConn(handle);
    }
}
