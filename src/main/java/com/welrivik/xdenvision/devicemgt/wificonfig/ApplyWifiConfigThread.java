/*
 * Logs in to the device off the UI thread, sends the activity's wifiConfig with SDK command 306,
 * and reports through sendMessage: 1004 starts status polling, while 1002 carries either a login
 * error code or 330000 plus the SDK error.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.videogo.exception.HCNetSDKException;
import com.videogo.util.LogUtil;

final class ApplyWifiConfigThread extends Thread {
	final DeviceWifiListActivity activity;

	ApplyWifiConfigThread(DeviceWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.userId = activity.deviceInfo.loginDevice(false);
		} catch (HCNetSDKException e) {
			e.printStackTrace();
			// A failed login refreshes deviceInfo and returns before the logout below, so userId
			// keeps its old value.
			activity.refreshDeviceInfo();
			activity.sendMessage(1002, e.getErrorCode());
			return;
		}
		if (activity.userId != -1l) {
			if (activity.netSdk != null) {
				if (activity.netSdk.NET_DVR_SetDVRConfig((int) activity.userId, 306, 0,
						activity.wifiConfig)) {
					activity.connecting = false;
					activity.sendMessage(1004, 0);
				} else {
					int error = 330000 + activity.netSdk.NET_DVR_GetLastError();
					LogUtil.errorLog("DeviceWifiListActivity", "set wifi fail" + error);
					activity.sendMessage(1002, error);
				}
			}
		}
		activity.deviceInfo.logoutDevice();
		activity.userId = -1;
	}
}
