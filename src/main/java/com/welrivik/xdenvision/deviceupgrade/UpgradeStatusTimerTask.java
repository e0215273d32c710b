/*
 * Timer task that re-runs the activity's upgrade preparation with false. It posts 102 when that
 * returns true and 103 otherwise, and the handler stops the timers on 103.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

// 定时检查升级状态任务
final class UpgradeStatusTimerTask extends TimerTask {
  final UpgradeOneDeviceActivity activity;

  UpgradeStatusTimerTask(UpgradeOneDeviceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    LogUtil.infoLog("UpgradeOneDeviceActivity", "startUpdateUpgradeStatusTask");
    if (activity.prepareUpgrade(false))
      activity.sendMessage(102, 0);
    else
      activity.sendMessage(103, 0);
  }
}
