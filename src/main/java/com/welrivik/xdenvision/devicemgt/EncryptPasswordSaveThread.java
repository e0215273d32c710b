/*
 * Background worker for DeviceEncryptPasswordActivity that sets a new encryption password through
 * setDetectorConfig with (1, password, null). It then updates the cached device: the plain
 * password, the local store through DevPwdUtil, a double-MD5 encryptPwd and the encrypt flag 1.
 * After a 5-second pause it posts 0. A VideoGoNetSDKException posts 1 with its code instead.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

final class EncryptPasswordSaveThread extends Thread {
    final DeviceEncryptPasswordActivity activity;
    final String password;

    EncryptPasswordSaveThread(DeviceEncryptPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public final void run() {
        try {
            com.videogo.devicemgt.DeviceInfoController.getInstance().setDetectorConfig(this.activity.deviceId, 1, this.password, null);
            // The local updates come after the remote call, so a failed call leaves the cached
            // device and the stored password unchanged.
            this.activity.deviceInfo.setPassword(this.password);
            DevPwdUtil.savePassword(this.activity, this.activity.deviceId, this.password, this.activity.configManager.getUserName(), this.activity.deviceInfo.getPasswordStoreKey());
            String mudifiedPassword = MD5Util.getMD5String(MD5Util.getMD5String(this.password));
            this.activity.deviceInfo.setEncryptPwd(mudifiedPassword);
            this.activity.deviceInfo.setIsEncrypt(1);
            try {
                // An interrupt only cuts the wait short; 0 is still posted afterwards.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.postMessage(0, 0);
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("DeviceEncryptPasswordSetting", "save password fail, errCode:" + e.getErrorCode());
            this.activity.postMessage(1, e.getErrorCode());
        }
    }
}
