/*
 * Checks on a worker thread whether the activity's device has a new upgrade version and, if it
 * does, makes sure the device is logged in. It reads and writes state shared with the activity
 * (newVersion, upgrading, hasDeviceInfo, device). It re-checks upgrading after each slow step, and
 * a cleared flag makes the thread return without posting anything. The result is stored as the
 * device's upgrade error code, and message 100 is posted to the activity handler.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.PPVClientException;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;

// 设备登陆线程
final class DeviceLoginThread extends Thread {
  final UpgradeOneDeviceActivity activity;

  DeviceLoginThread(UpgradeOneDeviceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // 为空时先加载
	if (activity.upgradeManager.getUpgradeData() == null) {
		// The data is loaded here, on this thread, and only when the manager has none yet, so
		// getVersionItem has something to search.
		activity.upgradeManager.loadUpgradeData();
	}

    // 检查设备升级版本号
    activity.newVersion = activity.upgradeManager.getVersionItem(activity.device);
    
    if (!activity.upgrading) {
      return;
    }
    if (activity.newVersion == null) {
      LogUtil.debugLog("UpgradeOneDeviceActivity", "deviceVersionArray is null,return");
      activity.sendMessage(100, 400023);
      return;
    }

    // Passed true here, while the timer task passes false; the return value is ignored and only
    // upgrading is checked afterwards.
    activity.prepareUpgrade(true);
    if (!activity.upgrading) {
      return;
    }

	// 满足条件时请求登录操作
    if ((activity.hasDeviceInfo) && (activity.device.getUpgradeStatus() == -1)) {
      // Clears any earlier error, so a path that logs in successfully leaves 0 in place.
      activity.device.setUpgradeErrorCode(0);
        
      // New devices skip the SDK login entirely; only an offline one gets an error code.
      if (activity.device.isNewDevice()) {
    	if (!activity.device.isOnline())
          activity.device.setUpgradeErrorCode(400020);
      } else {
        // 登录的错误码
        int defaultPwd = 330000;
        // 获取当前设备的登录ID
        long deviceLoginID = activity.device.getLoginId();
        LogUtil.debugLog("UpgradeOneDeviceActivity", "deiviceInfo.getLoginID:" + deviceLoginID);
        // 登录ID为-1时尝试登录
        if ((activity.device.isOnline()) && (deviceLoginID == -1L)) {
          // Login is tried only when online and not yet logged in; a device already holding an ID
          // keeps defaultPwd at 330000 and gets no error below.
          try {
            // 登录设备
        	deviceLoginID = activity.device.loginDevice(true);
            LogUtil.debugLog("UpgradeOneDeviceActivity", "get loginID:" + deviceLoginID);
          }
          catch (HCNetSDKException e) {
            e.printStackTrace();
        	// 获取设备错误码
            defaultPwd = e.getErrorCode();
          }
          // 这些错误码时等待后重试登录
          if ((defaultPwd == 330007) || (defaultPwd == 330008)) {
            // At most two retries, three seconds apart, stopping once an ID other than -1 comes
            // back; a retry failing with any other code still counts.
            for (int tryNum = 0; (deviceLoginID == -1L) && (tryNum < 2); ++tryNum)
            {
              if (!activity.upgrading) {
                return;
              }
              try {
                // An interrupted sleep is only logged, and the retry goes ahead at once.
                Thread.sleep(3000L);
              } catch (InterruptedException ex) {
                ex.printStackTrace();
              }
              try {
                deviceLoginID = activity.device.loginDevice(true);
                LogUtil.debugLog("UpgradeOneDeviceActivity", "get loginID:" + deviceLoginID);
              } catch (HCNetSDKException ex) {
                ex.printStackTrace();
                defaultPwd = ex.getErrorCode();  
              }
              LogUtil.debugLog("UpgradeOneDeviceActivity", "loadingUpgradeDeviceList DeviceManager.getLoginID:" + deviceLoginID);
            }
          }
          // 这些错误码时尝试设置设备密码
          else if ((defaultPwd == 330001) || (defaultPwd == 330002))
          {
            // Example: equal passwords make the first update use 12345, and the fallback below is
            // then skipped because loginPwd already equals 12345.
            String devicePwd = activity.device.getPassword();
            String loginPwd = activity.configManager.getPassword();
            // 两个密码相同时改用默认密码
            if (loginPwd.equalsIgnoreCase(devicePwd))
            {
              loginPwd = "12345";
            }
            try {
              com.videogo.device.DeviceManager.getInstance().updateDevicePassword(activity.device, loginPwd);
              activity.device.setPassword(loginPwd);
              DevPwdUtil.savePassword(activity, activity.device.getDeviceSerial(), loginPwd, activity.configManager.getUserName(), activity.device.getPasswordStoreKey());
              // 0 marks that a password was written, so the fallback below is skipped and the login
              // is retried.
              defaultPwd = 0;
            }
            catch (PPVClientException pe)
            {
              pe.printStackTrace();
            }
            // 如果用户中断了升级，返回
            if (!activity.upgrading) {
              return;
            }
            // 如果设置失败 并且设置的不是默认密码，尝试设置默认密码
            if ((defaultPwd != 0) && (!loginPwd.equalsIgnoreCase("12345"))) {
              try {
                com.videogo.device.DeviceManager.getInstance().updateDevicePassword(activity.device, "12345");
                activity.device.setPassword("12345");
                DevPwdUtil.savePassword(activity, activity.device.getDeviceSerial(), "12345", activity.configManager.getUserName(), activity.device.getPasswordStoreKey());
                defaultPwd = 0;
              }
              catch (PPVClientException e)
              {
                e.printStackTrace();
              }

              if (!activity.upgrading) {
                return;
              }
            }
            // Only a successful password update reaches this login; if both updates fail,
            // defaultPwd keeps 330001 or 330002 for the error mapping.
            if (defaultPwd == 0) {
              try {
                deviceLoginID = activity.device.loginDevice(true);
                LogUtil.debugLog("UpgradeOneDeviceActivity", "get loginID:" + deviceLoginID);
              }
              catch (HCNetSDKException e)
              {
                e.printStackTrace();
                defaultPwd = e.getErrorCode();
                
              }

              LogUtil.debugLog("UpgradeOneDeviceActivity", "loadingUpgradeDeviceList DeviceManager.getLoginID:" + deviceLoginID);
            }
          }

        }
        if (!activity.upgrading)
          return;
        // Offline wins first, then the password codes, then 400010. Example: the login throws
        // 330002, the update succeeds and the next login returns -1 without throwing, so
        // defaultPwd is 0 and the code is 400010.
        if (deviceLoginID == -1L)
          // 根据设备状态和错误码设置错误
          if (!activity.device.isOnline())
            activity.device.setUpgradeErrorCode(400020);
          else if ((defaultPwd == 330001) || (defaultPwd == 330002))
            activity.device.setUpgradeErrorCode(400021);
          else
            activity.device.setUpgradeErrorCode(400010);
      }

      activity.handler.sendEmptyMessage(100);
      return;
    }

    // Reached when device info is missing or the status is not -1; completion is still posted,
    // with no login attempt.
    activity.handler.sendEmptyMessage(100);
  }
}
