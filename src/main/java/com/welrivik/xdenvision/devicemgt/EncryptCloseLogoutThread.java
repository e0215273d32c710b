/*
 * Background worker for DeviceEncryptCloseActivity. Its result reaches the activity only through
 * postMessage, so the activity's handling of 1003 and 1004 decides what the user sees.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Calls ApiClient.requestSmsCode(null) on a separate thread. It posts 1004 on success, or 1003 with the
 * VideoGoNetSDKException code.
 */
final class EncryptCloseLogoutThread extends Thread {
    final DeviceEncryptCloseActivity activity;

    EncryptCloseLogoutThread(DeviceEncryptCloseActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            com.videogo.restful.ApiClient.getInstance().requestSmsCode(null);
            this.activity.postMessage(1004, 0);
        } catch (VideoGoNetSDKException e) {
            // The error code is logged and also sent as the message argument.
            int err = e.getErrorCode();
            LogUtil.debugLog("DeviceEncryptCloseActivity", "errorCode:" + err);
            this.activity.postMessage(1003, err);
        }
    }
}
