/*
 * Background worker for DeviceEncryptCloseActivity that calls setDetectorConfig for deviceId with
 * 0, an empty string and the entered password. Through postMessage it reports 1005 on success, or
 * 1006 with the SDK error code.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class EncryptClosePasswordThread extends Thread {
    final DeviceEncryptCloseActivity activity;
    final String password;

    EncryptClosePasswordThread(DeviceEncryptCloseActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public final void run() {
        try {
            com.videogo.devicemgt.DeviceInfoController.getInstance().setDetectorConfig(this.activity.deviceId, 0, "", this.password);
            // The cached encrypt flag is cleared only after the call succeeds, and only when
            // deviceInfo is present. A null deviceInfo still posts 1005.
            if (this.activity.deviceInfo != null) {
                this.activity.deviceInfo.setIsEncrypt(0);
            }
            this.activity.postMessage(1005, 0);
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("DeviceEncryptCloseActivity", "save password fail, errCode:" + e.getErrorCode());
            this.activity.postMessage(1006, e.getErrorCode());
        }
    }
}
