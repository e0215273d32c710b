/*
 * Stamps the activity's costEndTime with the current time, logs, and shows step failure 1001 with
 * the activity's stored failureDetail.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

final class DeviceInfoTimeoutTask implements Runnable {
    final AutoWifiConnectingActivity activity;

    DeviceInfoTimeoutTask(AutoWifiConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.costEndTime = System.currentTimeMillis();
        LogUtil.debugLog("AutoWifiConnectingActivity", "超时从服务器获取设备信息失败");
        activity.showStepFailed(1001, activity.failureDetail);
    }
}
