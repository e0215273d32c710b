/*
 * Thread that passes the device, mode and value from its constructor to
 * DeviceInfoController.reportUpgradeOperationInfo when started. The report therefore runs away
 * from the caller's thread, and nothing from the call is passed back to the task or activity.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;

final class DefenceModeUpdateThread extends Thread {
    final DeviceDefenceModeActivity.DefenceModeTask modeTask;
    final int mode;
    final DeviceInfoEx deviceInfo;
    final int value;

    /**
     * The arguments come in the order task, device, mode, value, which differs from the field
     * order; run() reads the fields.
     */
    DefenceModeUpdateThread(DeviceDefenceModeActivity.DefenceModeTask modeTask, DeviceInfoEx deviceInfoEx, int mode, int value) {
        this.modeTask = modeTask;
        this.deviceInfo = deviceInfoEx;
        this.mode = mode;
        this.value = value;
    }

    public final void run() {
        com.videogo.devicemgt.DeviceInfoController.getInstance().reportUpgradeOperationInfo(this.deviceInfo, this.mode, this.value);
    }
}
