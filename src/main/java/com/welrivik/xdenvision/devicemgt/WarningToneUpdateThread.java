/*
 * Thread that passes the device and a value to DeviceInfoController.reportUpgradeOperationInfo,
 * with the operation type fixed at 17, away from the caller's thread.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;

final class WarningToneUpdateThread extends Thread {
    final DeviceDefenceWarningToneActivity activity;
    final int type;
    final DeviceInfoEx deviceInfo;
    final int value;

    WarningToneUpdateThread(DeviceDefenceWarningToneActivity activity, DeviceInfoEx deviceInfoEx, int value) {
        this.activity = activity;
        this.deviceInfo = deviceInfoEx;
        // Unlike DefenceModeUpdateThread, the type is not a constructor argument, so every
        // instance reports 17.
        this.type = 17;
        this.value = value;
    }

    public final void run() {
        com.videogo.devicemgt.DeviceInfoController.getInstance().reportUpgradeOperationInfo(this.deviceInfo, this.type, this.value);
    }
}
