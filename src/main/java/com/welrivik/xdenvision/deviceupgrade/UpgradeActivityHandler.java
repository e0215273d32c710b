/*
 * Applies upgrade results to the one-device upgrade screen on the handler's thread. Code 100
 * closes a check: it cancels the timers, hides the status and dismisses the loading dialog. It
 * then shows the error text for a positive arg1, or otherwise refreshes the status unless a
 * password prompt is needed. Codes 102 and 103 come from the status timer task, and 103 also
 * cancels the timers.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;

// 处理器
final class UpgradeActivityHandler extends Handler {
  final UpgradeOneDeviceActivity activity;

  UpgradeActivityHandler(UpgradeOneDeviceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    LogUtil.debugLog("UpgradeOneDeviceActivity", "handleMessage:" + msg.what);
    switch (msg.what)
    {
    // 升级检测完毕
   case 100:
      // 停止定时器
      activity.cancelTimers();
      // 隐藏当前升级状态
      activity.hideUpgradeStatus();
      // A failed dismiss only shows the failure state, and handling of the message carries on
      // below.
      try {
        // 隐藏加载窗口
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
          activity.loadingDialog.dismiss();
      }
      catch (Exception e) {
        e.printStackTrace();
        activity.showUpgradeFailed();
      }
      if (msg.arg1 > 0) {
        // 显示错误信息
        activity.showConfirmDialog(DeviceUpgradeUtils.getErrorStringRes(msg.arg1), null);
        }
      else {
        // 需要输入密码时不刷新状态
        if (activity.requestPasswordIfNeeded())
        	break;
        activity.refreshUpgradeStatus();
        }
      break;
    case 101:
    	try {
    	  if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
    		activity.loadingDialog.dismiss();
        }
    	catch (Exception e) {
          e.printStackTrace();
          activity.showUpgradeFailed();
        }
        activity.refreshUpgradeStatus();
        break;
    case 102:
    	activity.refreshUpgradeStatus();
    	break;
    case 103:
    	activity.refreshUpgradeStatus();
    	activity.cancelTimers();
    	break;
    default:
    	break;
    }
  }
}
