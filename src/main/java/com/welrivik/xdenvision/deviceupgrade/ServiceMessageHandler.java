/*
 * Runs the upgrade service's steps from message codes. Several steps chain by posting further
 * codes through the service's own handler. Codes 1001, 1003 and 1005 each start a device status
 * thread (operation 3, 2 or 4) and then restart startUpgrade. Code 1004 moves to the next device.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;

// 消息处理器
final class ServiceMessageHandler extends Handler {
    final DeviceUpgradeService service;
    
    ServiceMessageHandler(DeviceUpgradeService service)
    {
      this.service = service;
    }

    // 处理消息
    @Override
    public final void handleMessage(Message msg)
    {
      LogUtil.debugLog("DeviceUpgradeService", "handleMessage:" + msg.what);
      switch (msg.what)
      {
      case 1002:	// 开始下载
    	  service.startUpgradeSend();
    	  break;
      case 1001:	// 开始升级
    	  service.startDeviceStatusThread(service.device, 3);
          service.startUpgrade();
    	  break;
      case 1003:
    	  service.startDeviceStatusThread(service.device, 2);
          service.startUpgrade();
    	  break;
      case 2:
      case 9:
        // For 2 and 9, a checked file goes straight to progress tracking; otherwise the file is
        // checked first.
        if (service.fileChecked) {
          service.startProgressTask();
        }
        else {
          service.startUpgradeCheck();
        }
        break;

      case 1:		// 升级中
    	  service.setUpgradeProgress(msg.arg1);
        break;

      case 1004:	// 做下一个设备的升级
        service.device = service.nextUpgradeDevice();
        // A null next device ends the whole run, and service.device stays null afterwards.
        if (service.device == null) {
          service.stopUpgrade();
        }
        else
          service.startUpgrade();
        break;

      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        // 设置错误码后继续处理
        if ((msg.arg1 == 400012) || (msg.arg1 == 400014))
          service.setUpgradeError(msg.arg1);
        else if (msg.what == 6)
          service.setUpgradeError(400007);
        else {
          service.setUpgradeError(400006);
        }

        // Example: what 5 with arg1 400014 records 400014, and what 6 with arg1 0 records 400007;
        // the follow-up 1005 then runs as its own message after this one returns.
        service.handler.sendEmptyMessage(1005);
        break;

      case 1005:
    	  service.startDeviceStatusThread(service.device, 4);
          service.startUpgrade();
          break;

      default:
          break;
      }
    }
  }
