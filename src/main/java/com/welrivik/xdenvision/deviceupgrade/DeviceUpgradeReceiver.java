/*
 * Turns system and app broadcasts into command codes for the two upgrade services, carried in the
 * intent flags. Nothing happens unless AppConfig reports a login and DeviceManager holds at least
 * one device. Auto-download start, connectivity changes, storage-state changes, auto-download stop
 * and device-list changes go through startDownloadService to DeviceUpgradeAutoDownloadService.
 * Auto-start goes directly to DeviceUpgradeService.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.videogo.device.DeviceManager;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

public class DeviceUpgradeReceiver extends BroadcastReceiver {

	/**
	 * Sent with addFlags on a fresh intent that has no other flags, so the services' getFlags
	 * returns exactly this value.
	 */
	public static final int DEVICE_DOWNLOAD_START = 1000;
	public static final int DEVICE_DOWNLOAD_STOP = 1001;
	public static final int NETWORK_CHANGE_START = 1002;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.debugLog("DeviceUpgradeReceiver", "onReceive " + action);
		AppConfig.getInstance();
		if (!AppConfig.isLogin())//需要登录
			return;
		//如果没有设备列表不需要升级的
		if (DeviceManager.getInstance().getDeviceList().size() == 0)
			return;
		if (action.equals("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START")) {
			startDownloadService(context, DEVICE_DOWNLOAD_START);
		} else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			//网络状态改变
			startDownloadService(context, NETWORK_CHANGE_START);
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)
				|| action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
				|| action.equals(Intent.ACTION_MEDIA_REMOVED)
				|| action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
				|| action.equals(Intent.ACTION_MEDIA_EJECT)) {//SDCard状态改变
			// Storage changes reuse the network-change code, so they get the same defer-or-start
			// handling in the service.
			startDownloadService(context, NETWORK_CHANGE_START);
		} else if (action.equals("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_STOP")) {
			//停止下载
			startDownloadService(context, DEVICE_DOWNLOAD_STOP);
		} else if (action.equals("com.vedeogo.action.DEVICE_LIST_CHANGE_ACTION")) {
			startDownloadService(context, NETWORK_CHANGE_START);
		} else if (action.equals("com.vedeogo.action.DEVICE_UPGRADE_AUTO_START")) {
			Intent downloadServiceIntent = new Intent(context, DeviceUpgradeService.class);
			// DEVICE_DOWNLOAD_START is the only code DeviceUpgradeService handles.
			downloadServiceIntent.addFlags(DEVICE_DOWNLOAD_START);
			context.startService(downloadServiceIntent);
		}
	}

	private static void startDownloadService(Context context, int code) {
		// A stop always passes this check; other codes need auto download enabled in AppConfig.
		if (code == DEVICE_DOWNLOAD_STOP || AppConfig.getInstance().isAutoDownloadEnabled()) {
			boolean isRunning = Utils.isServiceRunning(context, DeviceUpgradeAutoDownloadService.class.getName());
			//在wifi环境中，或者服务还在运行时，才处理。
			if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
					&& ConnectionDetector.getConnectionType(context) == 3)
					|| isRunning) {
				// A network change with no running service becomes a start; a start while running
				// and a stop while not running are dropped. Example: a storage change while idle
				// with connection type 3 is sent as DEVICE_DOWNLOAD_START.
				if (code == NETWORK_CHANGE_START && !isRunning)
					code = DEVICE_DOWNLOAD_START;
				else if (code == DEVICE_DOWNLOAD_START && isRunning
						|| code == DEVICE_DOWNLOAD_STOP && !isRunning)
					return;
				Intent downloadServiceIntent = new Intent(context, DeviceUpgradeAutoDownloadService.class);
				downloadServiceIntent.addFlags(code);
				context.startService(downloadServiceIntent);
			}
		}
	}

}
