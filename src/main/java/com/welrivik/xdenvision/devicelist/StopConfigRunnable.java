/*
 * Runnable that calls stopConfigAndBonjour(true), the variant StopBonjourRunnable calls with
 * false, and logs the elapsed milliseconds.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

final class StopConfigRunnable implements Runnable {


    StopConfigRunnable(AutoWifiOfflineDeviceActivity activity) {
        this.activity = activity;
    }

    final AutoWifiOfflineDeviceActivity activity;


    public final void run() {
        long cl = System.currentTimeMillis();
        activity.stopConfigAndBonjour(true);
        LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "stopConfigOnThread .cost time = " + (System.currentTimeMillis() - cl) + "ms");
    }
}
