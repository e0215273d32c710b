/*
 * Upgrades devices one at a time from UpgradeManager's queue through the HCNetSDK remote-upgrade
 * calls. A DEVICE_DOWNLOAD_START command sets upgrading. When nextUpgradeDevice finds a device,
 * startUpgrade looks up its VersionItem and starts UpgradeDownloadThread; with no device left, it
 * starts OldFilesDeleteThread instead. Worker threads are created with the service, and device,
 * versionItem, upgradeHandle and fileChecked hold the current device's state. updateProgress polls
 * the SDK state for upgradeHandle, records progress, failure or success on the DeviceInfoEx and
 * removes finished devices from the queue.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceupgrade.UpgradeManager;
import com.videogo.exception.ExtraException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.FileDownloader;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.IOException;

/**
 * 该服务是针对一个设备升级而不是多个设备
 */
public class DeviceUpgradeService extends Service {

	Context context = null;

	static final String downloadDir = AppConfig.getInstance().getStoragePath() + "/Device";

	UpgradeManager upgradeManager = null;
	FileDownloader taskRunner = null;

	int netType = -1;

	//防止重复启动升级
	boolean upgrading = false;
	//标记是否已经开始升级了(用来判断操作)
	boolean upgradeStarted = false;

	HCNetSDK netSdk = null;
	//设备信息
	DeviceInfoEx device = null;
	//升级信息
	VersionItem versionItem = null;
	UpgradeData upgradeData = null;
	//标志位，用来判断文件云端文件是否下载完成
	boolean fileChecked = false;

	/**
	 * SDK upgrade handle for the current device, -1 when none is open; updateProgress closes it
	 * and resets it to -1 on failure or stall.
	 */
	int upgradeHandle = -1;

	/**
	 * Consecutive updateProgress polls with unchanged progress; after more than 30, the upgrade is
	 * failed.
	 */
	int stalledCount = 0;

	//消息处理类
	final Handler handler = new ServiceMessageHandler(this);


	@Override
	public void onCreate() {
		LogUtil.debugLog("DeviceUpgradeService", "onCreate");
		context = this;
		upgradeManager = UpgradeManager.getInstance(getApplication());//初始化管理类
		upgrading = false;
		taskRunner = new FileDownloader(handler);
		netSdk = VideoGoApp.getInstance().getNetSDK();//SDK拿到
		// The receive timeout is set on the SDK object taken from VideoGoApp before any upgrade
		// call in this service.
		netSdk.NET_DVR_SetRecvTimeOut(15000);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int code = intent.getFlags();
			switch (code) {
				case DeviceUpgradeReceiver.DEVICE_DOWNLOAD_START:
					// upgrading is set before the queue is checked and cleared again if no device
					// needs an upgrade, so a second start cannot begin a parallel upgrade.
					if (!upgrading) {
						upgrading = true;
						//获取下一个升级设备
						if (nextUpgradeDevice() == null) {
							//没有需要升级的
							upgrading = false;
							break;
						}
						startUpgrade();
					}
					break;
				default:
					break;
			}
		}
		return START_NOT_STICKY;//START_NOT_STICKY 非粘性的会在被系统异常终止的情况下，会不重新启动服务。
	}

	final void startUpgrade() {
		//是否有升级设备
		device = nextUpgradeDevice();
		if (device == null) {
			//没有升级设备则删除已经剩余的文件
			new OldFilesDeleteThread(this).start();
		} else {
			//升级版本信息
			versionItem = upgradeManager.getVersionItem(device);
			if (versionItem == null) {
				// A device with no matching version item fails with 400003, which also removes it
				// from the queue, and then what-1001 is sent.
				setUpgradeError(400003);
				handler.sendEmptyMessage(1001);
			} else {
				// Reset for each device before its download thread starts.
				fileChecked = false;
				//执行下一个任务
				startProgressTask();
			}
		}
	}

	/**
	 * 启动下一个升级任务
	 */
	final void startProgressTask() {
		UpgradeDownloadThread upgradeDownloadThread = new UpgradeDownloadThread(this);//创建线程
		upgradeDownloadThread.start();
	}

	/**
	 * Returns true only when the file exists, its MD5 can be computed and it equals md5path
	 * ignoring case and surrounding whitespace. Example: md5path "ABC " matches a hash of "abc".
	 * Any other outcome, including a null md5path, deletes the file if present and returns false.
	 */
	static boolean verifyLocalFile(String filepath, String md5path) {
		LogUtil.debugLog("DeviceUpgradeService", "checkFileMD5:" + filepath);
		LogUtil.debugLog("DeviceUpgradeService", "deviceMD5:" + md5path);
		File file = new File(filepath);
		boolean fileVerified = true;
		String fileMD5 = null;

		if (file.exists()) {
			try {
				//获取本地文件的MD5
				fileMD5 = MD5Util.getFileMD5(file);
				LogUtil.debugLog("DeviceUpgradeService", "fileMD5:" + fileMD5);
			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.debugLog("DeviceUpgradeService", "checkUpgradeLocalFiles IOException");
				fileVerified = false;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.debugLog("DeviceUpgradeService", "checkUpgradeLocalFiles Exception");
				fileVerified = false;
			}
		} else {
			LogUtil.debugLog("DeviceUpgradeService", "file not exists");
			fileVerified = false;
		}
		//比较本地文件的MD5信息，是否与设备MD5相同
		if (md5path == null || fileMD5 == null || !fileMD5.equalsIgnoreCase(md5path.trim()))
			fileVerified = false;
		if (!fileVerified)
			if (file.exists()) {
				boolean fileDeleted = file.delete();
				LogUtil.debugLog("DeviceUpgradeService", "checkUpgradeLocalFiles MD5 not equal,so delete:" + fileDeleted);
			}
		return fileVerified;
	}

	//更新升级进度，返回true表示升级仍在进行
	final boolean updateProgress() {
		// Called once per poll; returns true only while the SDK reports the upgrade still running.
		// Every other branch records an error or a success and sends a message.
		boolean inProgress = false;
		int lastError = 0;
		//网络类型，只能在wifi下升级
		netType = ConnectionDetector.getConnectionType(context);
		LogUtil.debugLog("DeviceUpgradeService", "onStartCommand mNetType:" + netType);
		// When the connection type is not 3, the upgrade fails with 400014.
		if (netType != 3) {
			setUpgradeError(400014);
			handler.sendEmptyMessage(1001);
		} else {
			//获取升级状态
			int upgradeState = netSdk.NET_DVR_GetUpgradeState(upgradeHandle);
			LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetUpgradeState:" + upgradeState);
			int progress = 0;
			//获取升级进度
			if (upgradeState == 1 || upgradeState == 2 || upgradeState == 7) {
				if (device.getDeviceType() == 8) {
					progress = netSdk.NET_DVR_GetUpgradeProgress(upgradeHandle);
					LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetUpgradeProgress:" + progress);
				} else {
					if (upgradeState == 7) {
						progress = netSdk.NET_DVR_GetUpgradeStepProgress(upgradeHandle, (byte) 7);
						progress = progress == -1 ? -1 : progress / 2;
						LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetUpgradeStepProgress:" + progress);
					} else {
						progress = netSdk.NET_DVR_GetUpgradeProgress(upgradeHandle);
						progress = progress == -1 ? -1 : +50 + progress / 2;
						LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetUpgradeProgress:" + progress);
					}
				}
			}

			//没有进度或升级状态异常
			if (progress == -1 || upgradeState == -1 || upgradeState == 3
					|| upgradeState == 4 || upgradeState == 5 || upgradeState == 6) {
				lastError = netSdk.NET_DVR_GetLastError();
				lastError += 330000;
				LogUtil.errorLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetLastError:" + lastError);

				if (upgradeHandle != -1) {
					//关闭设备处理 Remote upgrade handle，释放内存
					boolean closed = netSdk.NET_DVR_CloseUpgradeHandle(upgradeHandle);
					upgradeHandle = -1;
					LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_CloseUpgradeHandle:" + closed);
				}
				if (upgradeState == 4) {
					setUpgradeError(400022);
					handler.sendEmptyMessage(1001);
				} else if (upgradeState == 6) {
					setUpgradeError(330048);
					handler.sendEmptyMessage(1001);
				} else {
					setUpgradeError(lastError);
					handler.sendEmptyMessage(1001);
				}
			} else {
				LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask mUpgradeProcess:" + device.getUpgradeProgress());
				//如果进度没有变化
				if (progress == device.getUpgradeProgress()) {
					stalledCount++;
				} else {
					stalledCount = 0;
				}

				setUpgradeProgress(progress);

				// On the 31st poll in a row without a change, the handle is closed and the upgrade
				// fails with the SDK's last error.
				if (stalledCount > 30) {
					LogUtil.debugLog("DeviceUpgradeService", "progressNoChanges:" + stalledCount);
					stalledCount = 0;
					lastError = netSdk.NET_DVR_GetLastError();
					lastError += 330000;
					LogUtil.errorLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_GetLastError:" + lastError);
					if (upgradeHandle != -1) {
						//关闭Remote upgrade handle
						boolean closed = netSdk.NET_DVR_CloseUpgradeHandle(upgradeHandle);
						upgradeHandle = -1;
						LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_CloseUpgradeHandle:" + closed);
					}
					setUpgradeError(lastError);
					handler.sendEmptyMessage(1001);
					//成功
				} else if (progress == 100 && upgradeState == 1) {
					int i = 0;
					boolean rebooted = false;
					while (!rebooted && i < 3) {
						i++;
						//当通过调用升级接口完成设备升级后，函数NET_DVR_RebootDVR必须调用,才能重启设备，使升级完成。
						rebooted = netSdk.NET_DVR_RebootDVR(device.getLoginId());
						LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_RebootDVR:" + rebooted);
						if (!rebooted)
							try {
								java.lang.Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
					try {
						// A failed refresh is only logged; the success is still recorded.
						CameraMgtCtrl.refreshCamera(device.getSerial());
					} catch (VideoGoNetSDKException e) {
						e.printStackTrace();
					} catch (ExtraException e) {
						e.printStackTrace();
					}
					device.setUpgradeProgress(0);
					device.setNeedUpgrade(0);
					device.setUpgradeErrorCode(0);
					device.setVersion(versionItem.getVersion());//更新版本信息
					device.setUpgradeStatus(2);
					upgradeManager.removeUpgradeDevice(device);
					//成功处理反馈
					handler.sendEmptyMessage(1003);
				} else {
					//升级仍在进行
					inProgress = true;
				}
			}
		}
		return inProgress;
	}

	/**
	 * 更新升级错误到设备信息
	 */
	final void setUpgradeError(int errorCode) {
		// Status 3 also removes the device from the queue, so nextUpgradeDevice moves past it.
		device.setUpgradeProgress(0);
		device.setUpgradeErrorCode(errorCode);
		device.setUpgradeStatus(3);
		upgradeManager.removeUpgradeDevice(device);
	}

	/**
	 * 更新升级进度到设备信息
	 */
	final void setUpgradeProgress(int progress) {
		device.setUpgradeProgress(progress);
		device.setUpgradeErrorCode(0);
		device.setUpgradeStatus(0);
		LogUtil.infoLog("DeviceUpgradeService", "setUpgradeProgress: " + progress);
	}

	/**
	 * 更新进度到设备信息，状态为5
	 */
	final void setDownloadProgress(int progress) {
		// Differs from setUpgradeProgress only in the status it records: 5 instead of 0.
		device.setUpgradeProgress(progress);
		device.setUpgradeErrorCode(0);
		device.setUpgradeStatus(5);
	}

	final void resetUpgradeProgress() {
		setUpgradeProgress(0);
	}

	final void startDeviceStatusThread(DeviceInfoEx deviceInfoEx, int value) {
		new UpgradeDeviceThread(this, deviceInfoEx, value).start();
	}

	/**
	 * 停止升级服务
	 */
	final void stopUpgrade() {
		// Acts only while upgrading, so a repeat call does nothing. It removes pending what-0
		// messages and stops the downloader before stopping the service.
		if (upgrading) {
			upgrading = false;
			handler.removeMessages(0);
			taskRunner.stop();
			stopSelf();
		}
	}

	final void startUpgradeCheck() {
		new UpgradeFileCheckThread(this).start();
	}

	final void startUpgradeSend() {
		new UpgradeStartThread(this).start();
	}

	/**
	 * get the Next upgrade device
	 *
	 */
	public final DeviceInfoEx nextUpgradeDevice() {
		//do{}while()最少执行一次
		do {
			// Repeats until getUpgradeDevice returns null or a device with an upgrade available;
			// each device fetched without one is removed from the queue first.
			DeviceInfoEx deviceInfoEx = upgradeManager.getUpgradeDevice();
			if (deviceInfoEx == null) {//循环结束了
				return null;
			} else if (deviceInfoEx.isUpgradeAvailable()) {//有更新
				//要升级的设备
				return deviceInfoEx;
			} else//不需要升级的删除掉
				upgradeManager.removeUpgradeDevice(deviceInfoEx);
		} while (true);
	}
}
