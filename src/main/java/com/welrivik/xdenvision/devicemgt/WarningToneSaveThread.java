/*
 * Background worker that asks DeviceInfoController to set the device's alarm sound to the
 * activity's warningTone. It reports through sendHandlerMessage: 1002 on success, or 1001 with the
 * SDK error code on failure.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.exception.CASClientSDKException;

final class WarningToneSaveThread extends Thread {
    final DeviceDefenceWarningToneActivity activity;

    WarningToneSaveThread(DeviceDefenceWarningToneActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        int resultCode;
        try {
            com.videogo.devicemgt.DeviceInfoController.getInstance().setAlarmSound(this.activity.deviceInfo, this.activity.warningTone);
            // 100000 stands for success
            resultCode = 100000;
        } catch (CASClientSDKException clientException) {
            resultCode = clientException.getErrorCode();
        } catch (com.videogo.exception.ErrorCodeException e) {
            resultCode = e.getErrorCode();
        }
        if (resultCode != 100000) {
            this.activity.sendHandlerMessage(1001, resultCode);
        } else {
            // The cached alarm sound mode changes only after the remote call has returned without
            // an exception, and before 1002 is sent.
            this.activity.deviceInfo.setAlarmSoundMode(this.activity.warningTone);
            this.activity.sendHandlerMessage(1002, 0);
        }
    }
}
