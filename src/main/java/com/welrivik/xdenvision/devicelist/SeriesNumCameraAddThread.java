/*
 * Background thread that makes a single attempt to add the device found by
 * SeriesNumSearchActivity, using its searchInfo serial and password. On success the returned
 * camera is stored on the activity and showSearchResult(10) is called; either SDK exception calls
 * showAddError(12, code) instead. Afterwards event 6003 is logged with the error code, which stays
 * 0 on success.
 */
package com.welrivik.xdenvision.devicelist;

import android.text.TextUtils;

import com.videogo.accountmgt.AccountManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;

final class SeriesNumCameraAddThread extends Thread {
    final SeriesNumSearchActivity activity;

    SeriesNumCameraAddThread(SeriesNumSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        int errorCode = 0;
        try {
            // The returned camera replaces activity.camera before anything else runs, and it may
            // be null.
            this.activity.camera = CameraMgtCtrl.addQueryCamera(this.activity.searchInfo.getDeviceSerial(), this.activity.password);
            // The verify code is kept as the device password when one was given and the add
            // returned the device.
            if ((!TextUtils.isEmpty(this.activity.password)) && (this.activity.camera != null)) {
                this.activity.camera.setPassword(this.activity.password);
                DevPwdUtil.savePassword(this.activity, this.activity.camera.getDeviceSerial(), this.activity.password,
                        AccountManager.getInstance().getUserInfo().getUserName(), this.activity.camera.getPasswordStoreKey());
            }
            // Reached only when no exception was thrown, even if the returned camera is null.
            this.activity.showSearchResult(10);
        } catch (VideoGoNetSDKException e) {
            errorCode = e.getErrorCode();
            this.activity.showAddError(12, e.getErrorCode());
            LogUtil.errorLog("SeriesNumSearchActivity", "add camera:" + this.activity.searchInfo.getDeviceSerial() + " fail");
        } catch (ExtraException e) {
            errorCode = e.getErrorCode();
            this.activity.showAddError(12, e.getErrorCode());
            LogUtil.errorLog("SeriesNumSearchActivity", "add camera:" + this.activity.searchInfo.getDeviceSerial() + " fail");
        }
        // Exceptions other than the two caught here skip this log and end the thread.
        HikStat.logEvent(6003, 1, System.currentTimeMillis(), errorCode);
    }
}
