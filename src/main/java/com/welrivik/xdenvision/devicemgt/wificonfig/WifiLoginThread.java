package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.videogo.exception.HCNetSDKException;

/**
 * Background task that reports its result to the activity through sendMessage codes: 1008 on
 * success, 1007 for SDK error 330001, 1009 for any other SDK error.
 */
final class WifiLoginThread extends Thread {
    final DeviceWifiListActivity activity;

    WifiLoginThread(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    public final void run() {
        activity.userId = activity.deviceInfo.getLoginId();
        try {
            // A second lookup is attempted only when the first yields -1.
            if (activity.userId == -1L)
                activity.userId = activity.deviceInfo.loginDevice(false);
            activity.sendMessage(1008, 0);
        } catch (HCNetSDKException e) {
            e.printStackTrace();
            if (e.getErrorCode() == 330001)
                activity.sendMessage(1007, 0);
            else {
                // Device info is refreshed only on the generic failure path, not for 330001.
                activity.refreshDeviceInfo();
                activity.sendMessage(1009, 0);
            }
        }
    }
}
