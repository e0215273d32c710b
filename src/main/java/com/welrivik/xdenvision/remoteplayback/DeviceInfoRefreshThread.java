/*
 * Runs on a background thread: it asks the SDK to refresh one camera, then reads the device record
 * again and stores it in the activity's deviceInfo. Because the field is written from this thread,
 * UI code can see either the old or the new object, depending on timing.
 */
package com.welrivik.xdenvision.remoteplayback;

import com.videogo.device.DeviceManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class DeviceInfoRefreshThread extends Thread {
    final RemotePlayBackActivity activity;

    DeviceInfoRefreshThread(RemotePlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // This network call blocks, which is why it runs in run() and not on the UI thread.
            CameraMgtCtrl.refreshCamera(activity.deviceInfo.getDeviceSerial());
            DeviceInfoEx info = DeviceManager.getInstance().getDeviceInfoEx(activity.cameraInfo.getDeviceSerial());
            // A null lookup leaves the previous deviceInfo in place rather than clearing it.
            if (info != null) {
                activity.deviceInfo = info;
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        } catch (ExtraException e) {
            e.printStackTrace();
        }
    }
}
