/*
 * Starts one-step Wi-Fi configuration for the offline-device screen. It clears any running
 * configuration and Bonjour, builds the configuration manager from the masked IP on first use, and
 * sends the SSID and password with fixed timing arguments. It then logs the return code and
 * finally starts Bonjour discovery with the activity's discoveryListener.
 */
package com.welrivik.xdenvision.devicelist;

import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

// 开始配置的后台处理
final class StartConfigRunnable implements Runnable {
  StartConfigRunnable(AutoWifiOfflineDeviceActivity activity) {
    this.activity = activity;
  }

  final AutoWifiOfflineDeviceActivity activity;

  public final void run() {
    // Any earlier configuration or Bonjour session is stopped first, so a restart does not overlap
    // it.
    this.activity.stopConfigAndBonjour(false);
    // The manager and ipAddress are created once and reused on later runs.
    if (this.activity.configManager == null) {
      this.activity.ipAddress = BaseUtil.getMaskIpAddress(this.activity.getApplicationContext());
      this.activity.configManager = new OneStepWifiConfigurationManager(this.activity, this.activity.ipAddress);
      LogUtil.debugLog("AutoWifiOfflineDeviceActivity", this.activity.wifiSsid + " " + this.activity.ipAddress);
    }
    int succeed = this.activity.configManager.startConfig(this.activity.wifiSsid, this.activity.wifiPassword, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
    // Judging by the log texts, 2 means sending started, 3 means a parameter error and 1 means a
    // send is already in progress. Any other value is not logged.
    if (succeed == 2) {
      LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "开始向网关地址: " + this.activity.ipAddress + " 发送数据: " + "ssid: " + this.activity.wifiSsid);
    } else if (succeed == 3) {
      LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "调用发送接口: 参数异常");
    } else if (succeed == 1) {
      LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "正在发送，请稍候...");
    }
    // Bonjour starts only if the activity is not finishing, the connection type is 3 and the
    // manager exists, so a screen closed during the send does not begin discovery.
    if ((!this.activity.isFinishing()) && (ConnectionDetector.getConnectionType(this.activity) == 3) && (this.activity.configManager != null))
      this.activity.configManager.startBonjour(this.activity.discoveryListener);
  }
}
