package com.welrivik.xdenvision.androidpn;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Reloads the camera list when a push names a device this phone does not know yet.
 */
final class CameraListRefreshTask implements Runnable {
    final AndroidpnReceiver receiver;

    CameraListRefreshTask(AndroidpnReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
        } catch (VideoGoNetSDKException e) {
            LogUtil.debugLog("AndroidpnReceiver", "refresh camera list failed: " + e.getErrorCode());
        }
    }
}
