/*
 * Process-wide singleton that starts and stops pre-connected real players per camera and keeps one
 * CAS callback per device serial. startPreRealPlay creates a RealPlayerManager for an eligible
 * camera and hands it to PreRealPlayManager. stopPreRealPlay removes a registered player from both
 * PreRealPlayManager and the local map. PreRealPlayCallback reads the callback map to map a
 * callback back to its serial.
 */
package com.videogo.cameralist;

import android.app.Application;
import android.text.TextUtils;

import com.hik.CASClient.CASClientCallback;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.PreRealPlayManager;
import com.videogo.realplay.RealPlayerManager;
import com.videogo.util.LogUtil;

import java.util.HashMap;

/**
 * 提前连接播放通道的工具类
 */
public final class PreRealPlayHelper {

    private static PreRealPlayHelper instance = null;

    private Application application = null;

    private PreRealPlayManager preRealPlayManager = null;
    
    /**
     * Keyed as serial + ":" + cameraNo, so serial "ABC" with camera 1 gives "ABC:1"; only
     * putRealPlayer adds entries.
     */
    private HashMap<String, RealPlayerManager> realPlayers = null;

    // key等于deviceSerial cb
    HashMap<String, CASClientCallback> callbacks = null;

    private PreRealPlayHelper(Application application) {
        this.application = application;
        preRealPlayManager = PreRealPlayManager.getInstance(application);
        realPlayers = new HashMap<String, RealPlayerManager>();
        callbacks = new HashMap<String, CASClientCallback>();
    }

    /**
     * The Application from the first call is kept; arguments of later calls are ignored.
     */
    public static synchronized PreRealPlayHelper getInstance(
            Application application) {
        if (instance == null) {
            instance = new PreRealPlayHelper(application);
        }
        return instance;
    }

    private RealPlayerManager getRealPlayer(String deviceSerial, int cameraNo) {
        return realPlayers.get(deviceSerial + ":" + cameraNo);
    }

    public void putRealPlayer(String deviceSerial, int cameraNo, RealPlayerManager manager) {
        // Removing first means a null manager just clears the slot, which stopPreRealPlay relies
        // on.
        realPlayers.remove(deviceSerial + ":" + cameraNo);

        if (manager != null) {
            realPlayers.put(deviceSerial + ":" + cameraNo, manager);
        }
    }

    /**
     * Returns null for a null or empty serial. Otherwise it creates a callback on first use and
     * returns that same instance afterwards, which PreRealPlayCallback's identity lookup depends
     * on.
     */
    public CASClientCallback getCallback(String deviceSerial) {
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }

        CASClientCallback cb = callbacks.get(deviceSerial);
        if (cb == null) {
            cb = new PreRealPlayCallback(this);
            callbacks.remove(deviceSerial);
            callbacks.put(deviceSerial, cb);
        }

        return callbacks.get(deviceSerial);
    }

    public void removeCallback(String callbackId) {
        if (!TextUtils.isEmpty(callbackId)) {
            callbacks.remove(callbackId);
        }
    }

    public void startPreRealPlay(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo) {
    	if(deviceInfo == null || cameraInfo == null) {
    		return;
    	}
    	
        LogUtil.debugLog("PreRealPlayHelper", "startPreRealPlay:" + deviceInfo.getDeviceSerial() + "/"
                + cameraInfo.getCameraNo());
        // Only online, unshared devices whose sleep status is not 1, with online, unshared
        // cameras, are pre-connected; all others return silently.
        if (deviceInfo.isOnline() && !deviceInfo.isShared() && deviceInfo.getSleepStatus() != 1
                && cameraInfo.isOnline() && !cameraInfo.isShared()) {
            RealPlayerManager realPlayerManager = getRealPlayer(
                    deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo());
            LogUtil.debugLog("PreRealPlayHelper", "startPreRealPlay realPlayerManager:"
                    + realPlayerManager);

            // The new player goes to preRealPlayManager but is not stored in realPlayers here, so
            // a later stop finds it only if putRealPlayer registered it.
            if (realPlayerManager == null) {
                RealPlayerManager realPlayer = new RealPlayerManager(application);
                realPlayer.setPlayInfo(cameraInfo, deviceInfo);
                preRealPlayManager.addRealPlayer(realPlayer);
            }
        }
    }

    public void stopPreRealPlay(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo) {
    	if(deviceInfo == null || cameraInfo == null) {
    		return;
    	}
    	
        RealPlayerManager realPlayerManager = getRealPlayer(
                deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo());

        // Nothing happens when no player is registered under this serial and camera number.
        if (realPlayerManager != null) {
            LogUtil.debugLog("PreRealPlayHelper", "stopPreRealPlay:"
                    + deviceInfo.getDeviceSerial() + "/" + cameraInfo.getCameraNo()
                    + " realPlayerManager:" + realPlayerManager);
            preRealPlayManager.removeRealPlayer(realPlayerManager);
            putRealPlayer(deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo(), null);
        }
    }
}
