/*
 * Stops configuration and Bonjour through the activity, then sets the connect state to 102, as the
 * handler does on PLAT.
 */
package com.welrivik.xdenvision.devicelist;

final class OfflineDeviceFailRunnable implements Runnable {
    OfflineDeviceFailRunnable(AutoWifiOfflineDeviceActivity activity) {
        this.activity = activity;
    }

    final AutoWifiOfflineDeviceActivity activity;

    public final void run() {
        this.activity.stopBonjourOnThread();
        this.activity.updateConnectState(102);
    }
}
