package com.videogo.realplay;

/**
 * Runs beside a P2P pre-connect: marks the device as pre-connecting while the pre-connect runs,
 * so the device list starts no second one for it.
 */
final class P2PPreConnectTask implements Runnable {
    final RealPlayer player;

    P2PPreConnectTask(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.mDeviceInfoEx != null && !player.mDeviceInfoEx.hasP2PPreConnect()) {
            player.mDeviceInfoEx.setP2PPreConnecting(true);
        }
    }
}
