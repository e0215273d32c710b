/*
 * Performs the rename on a background thread and reports back through the activity's handler. The
 * activity's mode picks which record gets renamed. On success it posts message 1002, and on
 * failure it posts 1001 with the SDK error code as arg1.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;

final class ModifyNameSaveThread extends Thread {
    final ModifyDeviceNameActivity activity;

    ModifyNameSaveThread(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void run() {
        int result;
        try {
            // Mode 1 renames a device and updates its cached camera name, mode 2 renames a camera,
            // and mode 4 renames a detector. Any other mode calls nothing but is still reported as
            // success.
            switch (activity.mode) {
                case 1:
                    activity.deviceMgtManager.updateDeviceName(activity.deviceInfo.getDeviceSerial(), activity.newName);
                    CameraMgtCtrl.updateCameraName(activity, activity.deviceInfo);
                    break;
                case 2:
                    activity.deviceMgtManager.modifyCameraName(activity.cameraInfo, activity.newName);
                    break;
                case 4:
                    activity.deviceMgtManager.modifyDetectorName(activity.peripheralInfo.getDeviceSerial(), activity.peripheralInfo.getPeripheralId(), activity.newName);
                    break;
                default:
                    break;
            }
            // 100000 is the success code
            result = 100000;
        } catch (VideoGoNetSDKException e) {
            result = e.getErrorCode();
        }
        // A failure returns here, before the device list is marked as changed.
        if (result != 100000) {
            activity.handler.obtainMessage(1001, result, 0).sendToTarget();
            return;
        }
        // On success the device list is flagged as changed before the UI is notified.
        AppConfig.getInstance().setDeviceListChanged();
        activity.handler.obtainMessage(1002).sendToTarget();
    }
}
