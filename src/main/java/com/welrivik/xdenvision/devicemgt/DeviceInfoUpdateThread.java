/*
 * Makes one reportUpgradeOperationInfo call on its own thread. The device, channel number and flag
 * it reports are fixed when the thread is built.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.DeviceInfoController;

final class DeviceInfoUpdateThread extends Thread {
    final int channelNo;
    final int flag;
    final DeviceInfoEx deviceInfo;
    final NonVideoDeviceInfoActivity.SetDefenceModeTask owner;

    DeviceInfoUpdateThread(NonVideoDeviceInfoActivity.SetDefenceModeTask setDefenceModeTask, DeviceInfoEx deviceInfoEx, int i, int i2) {
        this.owner = setDefenceModeTask;
        this.deviceInfo = deviceInfoEx;
        this.channelNo = i;
        this.flag = i2;
    }

    @Override
    public final void run() {
        // The controller singleton does the reporting, and run ends after this single call.
        DeviceInfoController.getInstance().reportUpgradeOperationInfo(this.deviceInfo, this.channelNo, this.flag);
    }
}
