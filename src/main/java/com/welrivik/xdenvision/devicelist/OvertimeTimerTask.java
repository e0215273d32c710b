/*
 * Timer task that runs on the Timer's background thread, logs, then hands the given runnable to
 * the activity's UI thread so the runnable may touch views.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

final class OvertimeTimerTask extends TimerTask {
    OvertimeTimerTask( AutoWifiOfflineDeviceActivity activity,
                       Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    final AutoWifiOfflineDeviceActivity activity;
    final Runnable runnable;


    public final void run() {
        LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "startOvertimeTimer");
        this.activity.runOnUiThread(runnable);
    }
}
