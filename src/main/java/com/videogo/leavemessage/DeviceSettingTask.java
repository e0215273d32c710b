/*
 * Runnable that holds a device, a mode and an index so that
 * DeviceInfoController.reportUpgradeOperationInfo can be called with them later, on whatever
 * thread runs it.
 */
package com.videogo.leavemessage;

import com.videogo.devicemgt.DeviceInfoController;
import com.videogo.device.DeviceInfoEx;

final class DeviceSettingTask implements Runnable {
    final DeviceInfoEx device;
    final int mode;
    final int index;

    DeviceSettingTask(DeviceInfoEx device, int mode, int index) {
        this.device = device;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public void run() {
        DeviceInfoController.getInstance().reportUpgradeOperationInfo(device, mode, index);
    }
}
