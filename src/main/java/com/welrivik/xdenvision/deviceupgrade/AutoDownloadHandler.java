/*
 * Runs the auto-download service's message loop on the handler's thread, reacting to codes posted
 * by worker threads. Messages for finished or failed files move on to the next file. Message 100
 * ends the upgrade-info load and either starts or stops downloading, and 102 stops it. The handler
 * reads and writes service fields such as retryCount, mLoadingUpgradeDeviceList and
 * upgradeInfoFetchThread directly.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;

final class AutoDownloadHandler extends Handler {
    AutoDownloadHandler(DeviceUpgradeAutoDownloadService service) {
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "handleMessage:" + msg.what);
        switch(msg.what) {
            case 1:
                LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "DOWN_UPDATE Progress:" + msg.arg1);
                break;
            case 2:
            case 9:
                // When usingAltUrl is set, a 2 or 9 fetches the current file again instead of
                // counting it and moving on.
                if (this.service.usingAltUrl) {
                    this.service.downloadCurrentFile();
                    break;
                }
                ++this.service.retryCount;
                LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "DOWN_OVER downloadSuccessCount:" + this.service.retryCount);
                // falls through to report progress
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 101:
                this.service.downloadNextFile(msg.arg1);
                break;
            case 100:
                this.service.mLoadingUpgradeDeviceList = false;
                this.service.upgradeInfoFetchThread = null;
                // Example: arg1 of 400012 always stops. Otherwise downloading starts only when
                // mUnmounted is false, netType is 3 and mVersionItemList holds at least one item.
                if (msg.arg1 == 400012) {
                    this.service.stopDownload();
                } else if (this.service.mUnmounted || this.service.netType != 3 || this.service.mVersionItemList.size() <= 0) {
                    this.service.stopDownload();
                } else {
                    this.service.startDownload();
                }
                break;
            case 102:
                this.service.stopDownload();
        }

    }

    final DeviceUpgradeAutoDownloadService service;
}
