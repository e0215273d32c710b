/*
 * Logs the activity's device out on its own thread, off the caller's thread.
 */
package com.welrivik.xdenvision.deviceupgrade;

// 设备刷新线程
final class DeviceRefreshThread extends Thread {
  final UpgradeOneDeviceActivity activity;

  DeviceRefreshThread(UpgradeOneDeviceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    activity.device.logoutDevice();
  }
}
