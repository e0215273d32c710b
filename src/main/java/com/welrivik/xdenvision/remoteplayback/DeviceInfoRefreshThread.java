package com.welrivik.xdenvision.remoteplayback;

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
            CameraMgtCtrl.b(activity.deviceInfo.a());
            DeviceInfoEx info = com.videogo.device.f.a().a(activity.cameraInfo.d());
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
