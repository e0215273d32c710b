/*
 * Sends a downloaded firmware file to a device through netSdk on a worker thread and then polls
 * its progress. It resets progress, checks network and storage, and logs into the device if no
 * login ID is held. It then picks the file from the service's versionItem, closes any handle left
 * in upgradeHandle, and opens a new one with NET_DVR_Upgrade. While updateProgress returns true it
 * keeps polling every five seconds. Each failure sets an error code on the service and posts 1001
 * to its handler.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Environment;

import com.videogo.exception.HCNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

final class UpgradeStartThread extends Thread {

    UpgradeStartThread(DeviceUpgradeService service) {
        this.service = service;
    }

    public final void run() {
        this.service.resetUpgradeProgress();
        this.service.upgradeStarted = !Environment.getExternalStorageState().equals("mounted");
        this.service.netType = ConnectionDetector.getConnectionType(this.service.context);
        LogUtil.debugLog("DeviceUpgradeService", "onStartCommand mUnmounted:" + this.service.upgradeStarted + ", mNetType:" + this.service.netType);
        // A netType other than 3 gives 400014 before storage is checked. An upgradeStarted of
        // true, meaning storage is not mounted, gives 400024.
        if (this.service.netType != 3) {
            this.service.setUpgradeError(400014);
            this.service.handler.sendEmptyMessage(1001);
        } else if (this.service.upgradeStarted) {
            this.service.setUpgradeError(400024);
            this.service.handler.sendEmptyMessage(1001);
        } else {
            LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread upgradeDeviceInfo:" + this.service.device.getDeviceSerial() + "/" + this.service.device.getModel() + "/" + this.service.device.getFullSerial() + "/" + this.service.device.getDeviceIp() + "/" + this.service.device.getCmdPort());
            boolean hasInterim = this.service.device.isNeedInterimUpgrade();
            long loginId = this.service.device.getLoginId();
            LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread deiviceInfo.getLoginID:" + loginId);
            // errorCode starts at 330000 and changes only when loginDevice throws. It is used only
            // in the log below.
            int errorCode = 330000;
            // Login is tried only when no login ID is held and isOnline() is true.
            if (loginId == -1L && this.service.device.isOnline()) {
                try {
                    // loginDevice's return value replaces loginId, so a call that returns -1
                    // without throwing leads to the failure branch with errorCode unchanged.
                    loginId = this.service.device.loginDevice(true);
                    LogUtil.debugLog("DeviceUpgradeService", "get loginID:" + loginId);
                } catch (HCNetSDKException e) {
                    e.printStackTrace();
                    errorCode = e.getErrorCode();
                }

                LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread DeviceManager.getLoginID:" + loginId);
            }

            String localFile;
            // With isNeedInterimUpgrade() true the getInterimUrl() file is sent, otherwise the getUrl() file.
            if (hasInterim) {
                localFile = DeviceUpgradeService.downloadDir + this.service.versionItem.getInterimUrl();
            } else {
                localFile = DeviceUpgradeService.downloadDir + this.service.versionItem.getUrl();
            }

            if (loginId == -1L) {
                LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread loginID is -1:" + errorCode);
                // isOnline() alone chooses between 400010 and 400020 for a failed login.
                if (this.service.device.isOnline()) {
                    this.service.setUpgradeError(400010);
                } else {
                    this.service.setUpgradeError(400020);
                }

                this.service.handler.sendEmptyMessage(1001);
            } else {
                LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread deivice localFile:" + localFile);
                // An earlier handle still held is closed and cleared before a new upgrade is
                // opened, so the service keeps only one upgrade handle at a time.
                if (this.service.upgradeHandle != -1) {
                    boolean closed = this.service.netSdk.NET_DVR_CloseUpgradeHandle(this.service.upgradeHandle);
                    this.service.upgradeHandle = -1;
                    LogUtil.debugLog("DeviceUpgradeService", "mUpdateProgressTask NET_DVR_CloseUpgradeHandle:" + closed);
                }

                // loginId is cast to int for the SDK call.
                int handle = this.service.netSdk.NET_DVR_Upgrade((int) loginId, localFile);
                if (handle == -1) {
                    int lastError = this.service.netSdk.NET_DVR_GetLastError();
                    // SDK errors are offset by 330000 to form the service error code. Example: a
                    // last error of 7 becomes 330007.
                    lastError += 330000;
                    LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread NET_DVR_GetLastError:" + lastError);
                    this.service.setUpgradeError(lastError);
                    this.service.handler.sendEmptyMessage(1001);
                } else {
                    this.service.upgradeHandle = handle;
                    LogUtil.debugLog("DeviceUpgradeService", "startUpgradeThread mUpgradeHandle:" + this.service.upgradeHandle);

                    // The thread stays in this loop until updateProgress returns false, sleeping
                    // five seconds between polls. An interrupt only cuts one sleep short.
                    while(this.service.updateProgress()) {
                        try {
                            Thread.sleep(5000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    final DeviceUpgradeService service;
}
