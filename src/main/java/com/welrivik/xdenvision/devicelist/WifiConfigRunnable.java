/*
 * Runnable that starts one-step Wi-Fi configuration for AutoWifiConnectingActivity, sending the
 * activity's SSID and password through OneStepWifiConfigurationManager. The manager is built once
 * from the masked gateway IP, stored on the activity and reused by later runs. startConfig's
 * result only chooses a debug log line for 1, 2 or 3; other values log nothing, and nothing else
 * reads the result.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Looper;

import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.util.LogUtil;

final class WifiConfigRunnable implements Runnable {
    final AutoWifiConnectingActivity activity;
    WifiConfigRunnable(AutoWifiConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prints to standard output whether this runs on the main thread.
        StringBuilder sb = new StringBuilder("searchCameraBySN(3)当前线程是否在主线程 = ");
        sb.append(Thread.currentThread() == Looper.getMainLooper().getThread());
        System.out.println(sb.toString());
        // The gateway IP is read only when the manager is first built, so later runs keep the
        // first address.
        if (activity.wifiConfigManager == null) {
            activity.gatewayIp = BaseUtil.getMaskIpAddress(activity.getApplicationContext());
            activity.wifiConfigManager = new OneStepWifiConfigurationManager(activity, activity.gatewayIp);
        }
        int result = activity.wifiConfigManager.startConfig(activity.wifiSsid, activity.wifiPassword, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
        // For 2 the log also gives the milliseconds from the activity's startTimeMillis to now.
        if (result == 2) {
            LogUtil.debugLog("AutoWifiConnectingActivity", "开始向网关地址: " + activity.gatewayIp + "发送数据.");
            LogUtil.debugLog("AutoWifiConnectingActivity", "T1  = " + System.currentTimeMillis() + ",开始配置到开始发送udp耗费时间 ：" + (System.currentTimeMillis() - activity.startTimeMillis) + "ms");
            return;
        } else if (result == 3) {
            LogUtil.debugLog("AutoWifiConnectingActivity", "调用发送接口: 参数异常");
            return;
        } else if (result == 1) {
            LogUtil.debugLog("AutoWifiConnectingActivity", "正在发送，请稍候...");
            return;
        }
    }
}
