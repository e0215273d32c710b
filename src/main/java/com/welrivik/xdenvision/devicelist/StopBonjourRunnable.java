/*
 * Runnable that calls stopConfigAndBonjour(false) and logs how many milliseconds the call took,
 * measured with the wall clock.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.util.LogUtil;

// 停止bonjour引擎的线程
final class StopBonjourRunnable implements Runnable {
  StopBonjourRunnable(AutoWifiOfflineDeviceActivity activity) {
    this.activity = activity;
  }

  final AutoWifiOfflineDeviceActivity activity;



  public final void run() {
    long cl = System.currentTimeMillis();
    this.activity.stopConfigAndBonjour(false);
    LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "stopBonjourOnThread .cost time = " + (System.currentTimeMillis() - cl) + "ms");
  }

}
