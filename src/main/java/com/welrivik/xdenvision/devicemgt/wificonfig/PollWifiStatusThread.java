/*
 * Runs one status poll loop: waits for searching to clear, sets it, then calls pollConnectStatus
 * every 4 s while it returns true, posting 1006 with code 4 once six retries are used. Afterwards
 * it logs out and resets userId.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.videogo.util.LogUtil;

final class PollWifiStatusThread extends Thread {
	final DeviceWifiListActivity activity;

	PollWifiStatusThread(DeviceWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.searching) {
			LogUtil.infoLog("DeviceWifiListActivity", "wait searching stop");
		}
		activity.searching = true;
		if (activity.netSdk != null) {
			int tryTime = 6;
			while (activity.pollConnectStatus() && tryTime > 0) {
				tryTime--;
				if (tryTime == 0) {
					activity.sendMessage(1006, 4);
				}
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			activity.searching = false;
		}
		activity.deviceInfo.logoutDevice();
		activity.userId = -1;
	}
}
