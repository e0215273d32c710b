/*
 * Receives device-discovery callbacks from the Wi-Fi configuration library and forwards each found
 * device to the offline-device screen's handler as message 0, where OfflineDeviceHandler processes
 * it. Lost devices are ignored and errors are only logged.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Message;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.videogo.util.LogUtil;

// 设备发现的回调，转交给界面的handler处理
final class OfflineDeviceDiscoveryListener implements DeviceDiscoveryListener {
  OfflineDeviceDiscoveryListener(AutoWifiOfflineDeviceActivity activity) {
    this.activity = activity;
  }

  final AutoWifiOfflineDeviceActivity activity;

  public final void onDeviceFound(DeviceInfo deviceInfo) {
    // Posting through the handler moves the device info onto the handler's thread instead of
    // acting inside the callback.
    Message msg = new Message();
    msg.what = 0;
    msg.obj = deviceInfo;
    this.activity.handler.sendMessage(msg);
  }

  public final void onDeviceLost(DeviceInfo deviceInfo) {
  }

  public final void onError(String desc, int errorCode) {
    LogUtil.errorLog("AutoWifiOfflineDeviceActivity", desc + "," + "errorCode:" + errorCode);
  }
}
