package com.videogo.realplay;

import android.app.Application;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.util.LogUtil;

/**
 * One camera's player as the pre-play queue runs it: a RealPlayer set to pre-play (it fetches the
 * device's operation code or opens a P2P pre-connection, no stream), started and stopped on a
 * background thread of PreRealPlayManager.
 */
public class RealPlayerManager {
    private final Application application;
    private RealPlayer player;
    private CameraInfoEx cameraInfo;
    private DeviceInfoEx deviceInfo;
    private volatile boolean aborted;

    public RealPlayerManager(Application application) {
        this.application = application;
    }

    public void setPlayInfo(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo) {
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
    }

    /** Runs the pre-play; returns the error code, 0 on success. Blocks while it connects. */
    int startPreRealPlay() {
        RealPlayer p;
        synchronized (this) {
            if (aborted || deviceInfo == null || cameraInfo == null) {
                return 0;
            }
            player = new RealPlayer(application);
            p = player;
        }
        p.setIsPreRealPlay(true);
        p.setCameraInfo(deviceInfo, cameraInfo);
        deviceInfo.setPreRealPlaying(true);
        try {
            p.initRealPlayInfo(deviceInfo.getRealPlayType() == 6 ? 6 : 1);
            p.setRealPlayType(deviceInfo.getRealPlayType() == 6 ? 6 : 1);
            p.newDeviceStartPlay();
            deviceInfo.setPreRealPlayed(true);
            return 0;
        } catch (VideoGoException e) {
            LogUtil.debugLog("RealPlayerManager", deviceInfo.getDeviceSerial() + " pre play fail:" + e.getErrorCode());
            return e.getErrorCode();
        } finally {
            deviceInfo.setPreRealPlaying(false);
        }
    }

    /** Stops the pre-play (an abort while it still connects). */
    void stopPreRealPlay() {
        RealPlayer p;
        synchronized (this) {
            aborted = true;
            p = player;
        }
        if (p != null) {
            p.setAbort();
            p.stopPlay();
        }
    }
}
