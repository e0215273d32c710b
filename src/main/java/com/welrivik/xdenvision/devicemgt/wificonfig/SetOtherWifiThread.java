package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.videogo.exception.HCNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Sends activity.wifiConfig to the device. Posts 1002 on success, or 1001 with 330000 plus the SDK
 * error on failure. A failed login posts 1001 with its error code; a null sdk posts nothing.
 */
final class SetOtherWifiThread extends Thread {
	final DeviceOtherWifiListActivity activity;

	SetOtherWifiThread(DeviceOtherWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long userId = -1;
		try {
			userId = activity.deviceInfo.loginDevice(false);
		} catch (HCNetSDKException e) {
			e.printStackTrace();
			activity.sendHandlerMessage(1001, e.getErrorCode());
		}
		if (userId != -1l) {
			if (activity.sdk != null) {
				if (activity.sdk.NET_DVR_SetDVRConfig((int) userId, 306,
						0, activity.wifiConfig)) {
					activity.sendHandlerMessage(1002, 0);
				} else {
					int error = 330000 + activity.sdk.NET_DVR_GetLastError();
					LogUtil.errorLog("DeviceOtherWifiListActivity", "set wifi fail" + error);
					activity.sendHandlerMessage(1001, error);
				}
			}
			activity.deviceInfo.logoutDevice();
		}
	}
}
