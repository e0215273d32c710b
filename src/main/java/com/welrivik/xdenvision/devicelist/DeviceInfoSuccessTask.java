/*
 * Saves the activity's Wi-Fi password keyed by its SSID, skipping this when skipWifiSave is set or
 * the SSID is empty or the literal "NULL". It then stamps costEndTime, moves the activity to step
 * 102 and logs.
 */
package com.welrivik.xdenvision.devicelist;

import android.text.TextUtils;

import com.videogo.util.LogUtil;

final class DeviceInfoSuccessTask implements Runnable {
    final AutoWifiConnectingActivity activity;

    DeviceInfoSuccessTask(AutoWifiConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.skipWifiSave && !TextUtils.isEmpty(activity.wifiSsid)
                && !"NULL".equals(activity.wifiSsid)) {
            com.videogo.util.LocalInfo.getInstance().setWifiPassword(activity.wifiSsid, activity.wifiPassword);
        }
        activity.costEndTime = System.currentTimeMillis();
        activity.changeStep(102);
        LogUtil.debugLog("AutoWifiConnectingActivity", "超时从服务器获取设备信息成功");
    }
}
