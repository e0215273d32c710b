/*
 * Fetches upgrade info from the REST client and builds the service's list of versions to download,
 * all on a worker thread. It tries getUpgradeInfo up to three times, stores the result in the
 * service's upgradeData, then passes each device of a copied DeviceManager list to addVersionItem.
 * Between steps it rechecks two service fields written elsewhere. A false
 * mLoadingUpgradeDeviceList ends the thread with no message, and a netType other than 3 ends it
 * with message 100 carrying 400012. Normal ends post a plain 100, and the handler then decides
 * whether to download.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class UpgradeInfoFetchThread extends Thread {
    UpgradeInfoFetchThread(DeviceUpgradeAutoDownloadService service) {
        this.service = service;
    }

    public final void run() {
        // restfulManager is created only when missing and is kept on the service, so later runs
        // reuse it.
        if (this.service.restfulManager == null) {
            this.service.restfulManager = com.videogo.restful.ApiClient.getInstance();
        }

        boolean fetched = false;
        int attempts = 0;

        // Each pass either finishes, after a success or three attempts, or makes one more attempt.
        // attempts grows by one per attempt, so getUpgradeInfo is called at most three times.
        while(true) {
            if (fetched || attempts >= 3) {
                // If all three attempts failed, upgradeData may still hold a value set before this
                // thread ran, because a failed fetch does not clear it.
                if (this.service.upgradeData == null) {
                    LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "mDeviceUpgradeInfo is null,return");
                    this.service.handler.sendEmptyMessage(100);
                } else {
                    LogUtil.debugLog("DeviceUpgradeAutoDownloadService", this.service.upgradeData.toString());
                    List versionList = this.service.upgradeData.getDeviceVersions();
                    // If loading was cancelled before this point, the thread ends without posting
                    // anything.
                    if (this.service.mLoadingUpgradeDeviceList) {
                        if (this.service.netType != 3) {
                            this.service.sendHandlerMessage(100, 400012);
                        } else if (versionList != null) {
                            List devices = com.videogo.device.DeviceManager.getInstance().getDeviceList();
                            // Iterating a copy keeps the index and count fixed even if
                            // DeviceManager's list changes during the loop.
                            devices = new ArrayList(devices);
                            int count = devices.size();

                            for(int index = 0; index < count; ++index) {
                                if (!this.service.mLoadingUpgradeDeviceList) {
                                    return;
                                }

                                if (this.service.netType != 3) {
                                    this.service.sendHandlerMessage(100, 400012);
                                    return;
                                }

                                DeviceInfoEx device = (DeviceInfoEx)devices.get(index);
                                if (device != null) {
                                    this.service.addVersionItem(device, versionList);
                                    // Cancellation and network are checked both before and after
                                    // addVersionItem, so the thread exits promptly once a slow
                                    // call for one device returns.
                                    if (!this.service.mLoadingUpgradeDeviceList) {
                                        return;
                                    }

                                    if (this.service.netType != 3) {
                                        this.service.sendHandlerMessage(100, 400012);
                                        return;
                                    }
                                }
                            }

                            if (this.service.mLoadingUpgradeDeviceList) {
                                if (this.service.netType != 3) {
                                    this.service.sendHandlerMessage(100, 400012);
                                    return;
                                }

                                // The size is only logged. Handler case 100 reads mVersionItemList
                                // itself to decide whether to start.
                                int upgradeCount = this.service.mVersionItemList.size();
                                LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "mUpgradeDeviceVersionList.size:" + upgradeCount);
                                this.service.handler.sendEmptyMessage(100);
                            }
                        } else {
                            LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "deviceVersionArray is null,return");
                            this.service.handler.sendEmptyMessage(100);
                        }
                    }
                }

                return;
            }

            if (!this.service.mLoadingUpgradeDeviceList) {
                return;
            }

            if (this.service.netType != 3) {
                this.service.sendHandlerMessage(100, 400012);
                return;
            }

            ++attempts;

            try {
                this.service.upgradeData = this.service.restfulManager.getUpgradeInfo("");
                fetched = true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "getDeviceUpgradeInfo VideoGoNetSDKException");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "getDeviceUpgradeInfo Exception");
            }

            if (!this.service.mLoadingUpgradeDeviceList) {
                return;
            }

            if (this.service.netType != 3) {
                this.service.sendHandlerMessage(100, 400012);
                return;
            }

            // A one-second pause separates failed attempts, and none follows a success or the
            // third attempt. The worst case is therefore about two seconds of sleeping plus the
            // time of three calls.
            if (!fetched && attempts < 3) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final DeviceUpgradeAutoDownloadService service;
}
