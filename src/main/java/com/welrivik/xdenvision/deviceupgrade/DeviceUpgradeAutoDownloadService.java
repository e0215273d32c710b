/*
 * Downloads firmware files to the storage path's Device folder in the background, one VersionItem
 * per device model. Work starts only while external storage is mounted and the connection type is
 * 3. onStartCommand reads a DeviceUpgradeReceiver code from the intent flags. A start or
 * network-change code calls loadUpgradeDevices, which runs UpgradeInfoFetchThread, and
 * addVersionItem fills mVersionItemList for each qualifying device. startDownload resets the
 * cursor and starts AutoDownloadFileThread; downloadCurrentFile fetches the item at currentIndex,
 * and downloadNextFile advances the cursor or ends the run. mLoadingUpgradeDeviceList, a non-empty
 * mVersionItemList and restartPending decide whether a new command starts work, is deferred or
 * stops the service.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.FtpInfo;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.FileDownloader;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceUpgradeAutoDownloadService extends Service {

	private Context context = null;
	/**
	 * True when external storage is not MEDIA_MOUNTED; recomputed on every start or network-change
	 * command.
	 */
	boolean mUnmounted;
	/**
	 * Computed once when the class loads from AppConfig's storage path.
	 */
	private static final String mDownloadDir = AppConfig.getInstance().getStoragePath() + "/Device";

	/**
	 * Set when a network or storage change arrives while conditions fail or work is underway;
	 * downloadNextFile reads it after the last file to decide whether to reload the list.
	 */
	boolean restartPending = false;

	//restful请求数据类
	ApiClient restfulManager = null;
	UpgradeData upgradeData = null;

	//固件下载类
	FileDownloader downloader = null;
	/**
	 * Connection type recorded by the last start or network-change command; loading and
	 * downloading require it to equal 3.
	 */
	int netType = -1;
	/**
	 * True while a list load is underway; it blocks a second loadUpgradeDevices, and clearing it
	 * ends addVersionItem's loop early.
	 */
	boolean mLoadingUpgradeDeviceList = false;

	/**
	 * Files to download, at most one per model compared case-insensitively; while it is non-empty,
	 * start and network-change commands do not begin a new load.
	 */
	List<VersionItem> mVersionItemList = null;

	//索引，记录当前正在下载的固件
	int currentIndex = 0;

	//重试下载的次数
	int retryCount = 0;
	//是否已经用过备用地址区下载固件
	boolean usingAltUrl = false;
	//获取版本信息的线程
	Thread upgradeInfoFetchThread = null;


	//主消息处理handler
	Handler handler = new AutoDownloadHandler(this);

	@Override
	public void onCreate() {
		LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "onCreate");
		context = this;
		restartPending = false;
		// The downloader is built on the service handler.
		downloader = new FileDownloader(handler);
		mVersionItemList = new ArrayList<VersionItem>();
	}

	@Override
	public void onDestroy() {
		LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//这个里面没有startid的判断
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The command code is carried in the intent flags, not in an extra; a null intent does
		// nothing.
		if(intent != null){
			int code = intent.getFlags();
			switch (code){
			case DeviceUpgradeReceiver.DEVICE_DOWNLOAD_START:
				mUnmounted = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				LogUtil.infoLog("DeviceUpgradeAutoDownloadService", "onStartCommand mUnmounted:" + mUnmounted);
				netType = ConnectionDetector.getConnectionType(context);
				LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "onStartCommand mNetType:" + netType);
				// A start under bad conditions, or while a load or download is underway, calls
				// stopDownload. Example: with two files queued, DEVICE_DOWNLOAD_START clears the
				// list and stops the service.
				if (mUnmounted || netType != 3
						|| mLoadingUpgradeDeviceList || mVersionItemList.size() != 0)
					stopDownload();
				else
					loadUpgradeDevices();
				break;
			case DeviceUpgradeReceiver.DEVICE_DOWNLOAD_STOP:
				LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "onReceive DEVICE_DOWNLOAD_STOP mLoadingUpgradeDeviceList:" +
						mLoadingUpgradeDeviceList);
				// Clearing the flag and dropping the reference lets a later start load again; the
				// fetch thread is not interrupted, but addVersionItem's loop exits once the flag
				// is false.
				if (upgradeInfoFetchThread != null) {
					mLoadingUpgradeDeviceList = false;
					upgradeInfoFetchThread = null;
				}
				stopDownload();
				break;
			case DeviceUpgradeReceiver.NETWORK_CHANGE_START:
				netType = ConnectionDetector.getConnectionType(context);
				mUnmounted = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				// Under the same conditions that make a start request stop, a network change only
				// sets restartPending, so a running download carries on.
				if (mUnmounted || netType != 3
						|| mLoadingUpgradeDeviceList || mVersionItemList.size() != 0)
					restartPending = true;
				else
					loadUpgradeDevices();
				break;
			default:
				break;
			}
		}
		// If the process is killed, the service is not recreated until a new start command
		// arrives.
		return START_NOT_STICKY;
	}

	final void stopDownload() {
		// Only pending messages with what 0 are removed; other codes already queued are still
		// delivered.
		if (handler != null)
			handler.removeMessages(0);
		if (downloader != null)
			downloader.stop();
		if (mVersionItemList != null)
			mVersionItemList.clear();
		cancelNotification();
		stopSelf();
	}

	/**
	 * 获取升级设备列表
	 */
	final void loadUpgradeDevices() {
		// Guard so that two fetch threads are never started by this method at once.
		if (mLoadingUpgradeDeviceList)
			LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "loadingUpgradeDeviceList has started");
		else {
			LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "loadingUpgradeDeviceList start");
			mLoadingUpgradeDeviceList = true;
			cancelNotification();

			upgradeInfoFetchThread = new UpgradeInfoFetchThread(this);
			upgradeInfoFetchThread.start();
		}
	}

	/**
	 * 从第一个固件开始下载
	 */
	final void startDownload() {
		// Resets the cursor, the retry count and the alt-URL flag, so a run begins at the first
		// item and tries its interim URL first if it has one.
		currentIndex = 0;
		retryCount = 0;
		usingAltUrl = false;
		new AutoDownloadFileThread(this).start();
	}


	/**
	 * 下载升级文件
	 */
	final void downloadCurrentFile() {
		FtpInfo ftpInfo = upgradeData.getFtpInfo();
		// A null FTP path becomes "", so the download URL is then the item's URL text alone.
		String ftpPath = "";
		if (ftpInfo.getPath() != null)
			ftpPath = ftpInfo.getPath();
		String mDownloadDir = DeviceUpgradeAutoDownloadService.mDownloadDir;
		// Past the end of the list, what-101 is sent instead of a download; for example,
		// currentIndex 2 with two items.
		if (mVersionItemList.size() <= currentIndex) {
			LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "downloadFile stop");
			handler.sendEmptyMessage(101);
		} else {
			String downloadUrl = "";//download url
			String localFile = "";//local file
			// An item's interim URL is tried when it exists and was not just used; usingAltUrl
			// then flips to true, so the next call at the same index uses the regular URL.
			// Example: interim "a.bin" and url "b.bin" fetch a.bin first and b.bin on a repeat
			// call.
			if (!usingAltUrl && !TextUtils.isEmpty(mVersionItemList.get(currentIndex).getInterimUrl())) {
				usingAltUrl = true;
				downloadUrl = ftpPath + mVersionItemList.get(currentIndex).getInterimUrl();
				// The local path is the download dir with the URL text appended as is, so the URL
				// must supply any leading slash.
				localFile = mDownloadDir + mVersionItemList.get(currentIndex).getInterimUrl();
			} else {
				usingAltUrl = false;
				downloadUrl = ftpPath + mVersionItemList.get(currentIndex).getUrl();
				localFile = mDownloadDir + mVersionItemList.get(currentIndex).getUrl();
			}
			try {
				// Any exception from download is reported as what-101, the same message used when
				// the list is exhausted.
				downloader.download(downloadUrl, localFile);
			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "IOException");
				handler.sendEmptyMessage(101);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "Exception");
				handler.sendEmptyMessage(101);
			}
		}
	}


	private void cancelNotification() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel("DeviceUpgradeAutoDownloadService", 1);
	}

	final void sendHandlerMessage(int what, int arg1) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 当前固件下载结束后，继续下载下一个固件或者停止下载
	 */
	final void downloadNextFile(int errorCode) {
		//400012: 非wifi网络，直接停止
		if (errorCode != 400012) {
			// Any code except 400012 moves on. Example: with three items, index 1 goes to 2 and
			// resets usingAltUrl; at index 2 the run ends.
			if (currentIndex + 1 < mVersionItemList.size()) {
				currentIndex++;
				usingAltUrl = false;
				downloadCurrentFile();
				return;
			}
			// After the last item, the downloader is released and the list emptied, so later start
			// commands are no longer refused for a non-empty list.
			downloader.release();
			mVersionItemList.clear();
			if (restartPending) {
				restartPending = false;
				// A deferred restart reloads only if the storage and network values recorded by
				// the last command allow it; they are not read again here.
				if (!mUnmounted && netType == 3 && !mLoadingUpgradeDeviceList) {
					loadUpgradeDevices();
					return;
				}
				stopDownload();
				return;
			}
		}
		// Reached for 400012, or at the end of the list with no pending restart; either way the
		// service stops.
		stopDownload();
	}

	/**
	 * 把与设备型号匹配的固件版本加入下载列表
	 */
	final void addVersionItem(DeviceInfoEx device, List<VersionItem> versionItems) {
		boolean exists = false;
		int size = versionItems.size();
		// Only devices with status 1, at least one channel, an upgrade available and not shared
		// can add an item; any other device adds nothing.
		if (device != null && device.getStatus() == 1 && device.getChannelNumber() > 0
				&& device.isUpgradeAvailable() && !device.isShared()) {
			String model = device.getModel();
			String deviceIP = device.getDeviceIP();
			int deviceNetType = device.getNetType();
			for (int i = 0; i < size && mLoadingUpgradeDeviceList; i++) {
				// netType is the value from the last command; if it is not 3, arg1 400012 is
				// posted with what-100, and 400012 is the code on which downloadNextFile stops.
				if (netType != 3) {
					sendHandlerMessage(100, 400012);
					return;
				}
				VersionItem versionItem = versionItems.get(i);
				String itemModel = versionItem.getModel();
				LogUtil.debugLog("DeviceUpgradeAutoDownloadService",
						"model:" + model + ", deviceIP:" + deviceIP + ", deviceNetType:" + deviceNetType);
				// Only the first version item whose model matches the device's model, ignoring
				// case, is considered; the method returns after it whether or not the item was
				// added.
				if (itemModel != null && model != null && itemModel.equalsIgnoreCase(model)) {
					int listSize = mVersionItemList.size();
					if (listSize == 0) {
						mVersionItemList.add(versionItem);
						return;
					}
					// An item whose model is already in the list is skipped, so two devices of
					// model "X" produce one download.
					for (int j = 0; j < listSize; j++) {
						if (mVersionItemList.get(j).getModel().equalsIgnoreCase(itemModel)) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						mVersionItemList.add(versionItem);
					}
					return;
				}
			}
		}
	}


}
