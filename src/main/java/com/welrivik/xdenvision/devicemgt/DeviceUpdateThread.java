/*
 * Thread that sends one upgrade-operation report for a device through DeviceInfoController, using
 * the index and value fixed at construction. The report call runs on this thread once start() is
 * called, not on the caller's thread.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;

final class DeviceUpdateThread extends Thread {
    final DetectionAlertActivity activity;
    final DeviceInfoEx deviceInfo;
    final int index;
    final int value;

    DeviceUpdateThread(DetectionAlertActivity detectionAlertActivity1, DeviceInfoEx deviceInfoEx, int i, int j) {
        activity = detectionAlertActivity1;
        deviceInfo = deviceInfoEx;
        index = i;
        value = j;
    }

    @Override
    public final void run() {
        com.videogo.devicemgt.DeviceInfoController.getInstance().reportUpgradeOperationInfo(deviceInfo, index, value);
    }
}
