package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.videogo.exception.HCNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Waits until no other run has connecting set, then polls the connect status once a second for up
 * to 20 tries. When the tries run out it posts 1006 with code 4; a failed login posts 1001 with its
 * error code. connecting is cleared at the end on every path.
 */
final class ConnectPollThread extends Thread {
	final DeviceOtherWifiListActivity activity;

	ConnectPollThread(DeviceOtherWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.connecting) {
			LogUtil.infoLog("DeviceOtherWifiListActivity", "wait searching stop");
		}
		activity.connecting = true;
		long userId = -1;
		try {
			userId = activity.deviceInfo.loginDevice(false);
		} catch (HCNetSDKException e) {
			e.printStackTrace();
			activity.sendHandlerMessage(1001, e.getErrorCode());
		}
		if (userId != -1l) {
			if (activity.sdk != null) {
				int tryTime = 20;
				while (activity.checkWifiConnectStatus(userId) && tryTime > 0) {
					tryTime--;
					if (tryTime == 0) {
						activity.sendHandlerMessage(1006, 4);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			activity.deviceInfo.logoutDevice();
		}
		activity.connecting = false;
	}
}
