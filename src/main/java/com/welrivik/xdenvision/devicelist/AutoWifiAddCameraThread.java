/*
 * Background thread that calls CameraMgtCtrl.addQueryCamera for the activity's searched serial and
 * password, retrying up to RETRY_COUNT times. A success stores the camera on the activity, saves a
 * non-empty password locally and calls onCameraAdded. Each failure uses up one retry and calls
 * showAddFailed only on the last one. Every attempt, success or failure, then logs event 6003 with
 * the latest error code.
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

final class AutoWifiAddCameraThread extends Thread {
    final AutoWifiConnectingActivity activity;

    AutoWifiAddCameraThread(AutoWifiConnectingActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        // With a RETRY_COUNT of 3, failures take this to 2, 1 and 0; showAddFailed runs only on
        // the third, and the check at the top of the loop then returns.
        int retriesLeft = AutoWifiConnectingActivity.RETRY_COUNT;
        int errorCode = 0;
        do {
            // A RETRY_COUNT of zero or less returns here before any attempt is made, so nothing is
            // added, shown or logged.
            if (retriesLeft <= 0) return;
            try {
                activity.camera = CameraMgtCtrl.addQueryCamera(activity.searchInfo.getDeviceSerial(), activity.password);
                // The password is saved only when it is non-empty and the add returned a camera;
                // the store key and serial come from that returned camera.
                if (!TextUtils.isEmpty(activity.password) && activity.camera != null) {
                    activity.camera.setPassword(activity.password);
                    DevPwdUtil.savePassword(activity, activity.camera.getDeviceSerial(), activity.password,
                            AccountManager.getInstance().getUserInfo().getUserName(), activity.camera.getPasswordStoreKey());
                }
                activity.onCameraAdded();
                // Setting -1 ends the loop: the event below is still logged with code 0, then the
                // check at the top returns.
                retriesLeft = -1;
                errorCode = 0;
            } catch (VideoGoNetSDKException e) {
                retriesLeft--;
                errorCode = e.getErrorCode();
                {
                    if (retriesLeft <= 0) activity.showAddFailed(e.getErrorCode(), e.getErrorMessage());
                    LogUtil.errorLog("AutoWifiConnectingActivity", "add camera:" + activity.searchInfo.getDeviceSerial() + " failed errorCode = " + e.getErrorCode());
                }
            } catch (ExtraException e) {
                retriesLeft--;
                errorCode = e.getErrorCode();
                if (retriesLeft <= 0) activity.showAddFailed(e.getErrorCode(), e.getErrorMessage());
                LogUtil.errorLog("AutoWifiConnectingActivity", "add camera:" + activity.searchInfo.getDeviceSerial() + " fail errorCode = " + e.getErrorCode());
            }
            // Runs after both success and failure, so one event is logged per attempt; exceptions
            // other than the two caught ones end the thread without it.
            HikStat.logEvent(6003, 1, System.currentTimeMillis(), errorCode);
        } while (true);
    }
}
