/*
 * Handles discovery messages on the offline-device screen and advances its connect state as the
 * device with the expected serial number reports its stages. Message 0 carries a DeviceInfo, and
 * reports for other serials are dropped. A WIFI report marks the device as discovered, restarts
 * discovery and sets state 101. A PLAT report marks it as connected, cancels the timer, stops
 * Bonjour and sets state 102.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Handler;
import android.os.Message;

import com.hikvision.wifi.configuration.DeviceInfo;
import com.videogo.util.LogUtil;

final class OfflineDeviceHandler extends Handler {
  OfflineDeviceHandler(AutoWifiOfflineDeviceActivity activity) {
    this.activity = activity;
  }

  final AutoWifiOfflineDeviceActivity activity;

  public final void handleMessage(Message msg) {
    if (msg.what == 0) {
      DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
      // A null device or state is logged as invalid, and an activity whose serialNo is null
      // ignores every report.
      if ((deviceInfo != null) && (deviceInfo.getState() != null)) {
        if ((this.activity.serialNo != null) && (this.activity.serialNo.equals(deviceInfo.getSerialNo()))) {
          if ("WIFI".equals(deviceInfo.getState().name())) {
            // Acts only while discovered is false, so repeated WIFI reports are skipped once
            // the flag is set.
            if (!this.activity.discovered) {
              this.activity.discovered = true;
              LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "接收到设备连接上wifi信息 " + deviceInfo.toString());
              this.activity.startDiscovery();
              this.activity.updateConnectState(101);
            }
          } else if (("PLAT".equals(deviceInfo.getState().name())) && (!this.activity.connected)) {
            this.activity.connected = true;
            LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "接收到设备连接上PLAT信息 " + deviceInfo.toString());
            this.activity.cancelTimer();
            this.activity.stopBonjourOnThread();
            this.activity.updateConnectState(102);
          }
        }
      } else {
        LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "接收到无效的bonjour信息 为空");
      }
    }
  }
}
