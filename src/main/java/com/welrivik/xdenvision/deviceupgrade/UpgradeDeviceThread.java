/*
 * Sets one device's upgrade state through the service's upgrade manager on a worker thread.
 * Operations 2, 3 and 4 also log the device out afterwards, while any other value only sets the
 * state.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.device.DeviceInfoEx;

// 升级设备线程
final class UpgradeDeviceThread extends Thread {
  final DeviceUpgradeService service;
  final DeviceInfoEx deviceInfo;
  final int operation;

  UpgradeDeviceThread(DeviceUpgradeService service, DeviceInfoEx deviceInfo, int operation)
  {
    this.service = service;
    this.deviceInfo = deviceInfo;
    this.operation = operation;
  }

  @Override
  public final void run() {
      service.upgradeManager.setUpgradeState(deviceInfo, operation);
      if ((operation == 2) || (operation == 3) || (operation == 4))
          deviceInfo.logoutDevice();
  }
}
