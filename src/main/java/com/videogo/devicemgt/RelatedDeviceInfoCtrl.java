/*
 * Fetches the cameras, devices and peripherals related to a device through the REST client, merges
 * them with the cached objects held by CameraInfoManager and DeviceManager, and stores each list
 * on the cached parent device when that device is cached. Every fetch treats error code 99998 as
 * non-fatal and goes on with whatever the list already holds; any other error is rethrown.
 */
package com.videogo.devicemgt;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.PeripheralInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

public class RelatedDeviceInfoCtrl {

    public static List<CameraInfoEx> getRelatedCameras(String deviceId)
            throws VideoGoNetSDKException {
        List<CameraInfoEx> lst = new ArrayList<CameraInfoEx>();
        try {
            ApiClient.getInstance().getRelatedCameraList(lst, deviceId);
        } catch (VideoGoNetSDKException e) {

            int errorCode = e.getErrorCode();
            // Only 99998 is swallowed; the code then continues with the list as filled so far,
            // which may be empty.
            if (errorCode != 99998) {
                throw e;
            }
        }

        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById(deviceId);

        // Lists are stored on the parent only when it is cached; otherwise they are just returned.
        if (device != null) {
            for (CameraInfoEx biCam : lst) {
                // The cached camera for the same device id and channel is refreshed in place,
                // while the fetched objects are the ones stored and returned.
                CameraInfoEx cam = CameraInfoManager.getInstance().getCameraInfoEx(biCam.getDeviceId(), biCam.getChannelNo());
                if (cam != null) {
                    cam.copy(biCam);
                }
            }
            device.setRelatedCameras(lst);
        }

        return lst;
    }

    public static List<DeviceInfoEx> getRelatedDevices(String deviceId)
            throws VideoGoNetSDKException {
        List<DeviceInfoEx> lst = new ArrayList<DeviceInfoEx>();
        try {
            ApiClient.getInstance().getRelatedDeviceList(lst, deviceId);
        } catch (VideoGoNetSDKException e) {

            int errorCode = e.getErrorCode();
            if (errorCode != 99998) {
                throw e;
            }
        }
        // Local-only fields move from the cache onto each fetched device, then the cache is
        // refreshed from the fetched device.
        for (DeviceInfoEx dev : lst) {
            DeviceInfoEx deviceCache = DeviceManager.getInstance().getDeviceInfoExById(dev.getDeviceId());
            if (deviceCache != null) {
                dev.setLocalInfo(deviceCache.getLocalInfo());
                dev.setLocalState(deviceCache.getLocalState());
                int detectVersion = deviceCache.getDetectVersion();
                dev.setDetectVersion(detectVersion);
                // Disk status and upgrade state are saved before copy and written back after, so
                // the cache keeps its own values for them whatever copy does.
                String diskStatus = deviceCache.getDiskStatus();
                int upgradeState = deviceCache.getUpgradeState();
                deviceCache.copy(dev);
                deviceCache.setDiskStatus(diskStatus);
                deviceCache.setUpgradeState(upgradeState);
            }
        }

        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById(deviceId);

        if (device != null) {
            device.setRelatedDevices(lst);
        }

        return lst;
    }

    public static List<PeripheralInfo> getPeripherals(String deviceId)
            throws VideoGoNetSDKException {

        return loadPeripherals(deviceId);
    }

    private static List<PeripheralInfo> loadPeripherals(String deviceId)
            throws VideoGoNetSDKException {
        ArrayList<PeripheralInfo> lst = new ArrayList<PeripheralInfo>();
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById(deviceId);

        // The loading flag stays true for the request and is cleared on both the rethrow and the
        // normal path.
        if (device != null) {
            device.setPeripheralsLoading(true);
        }

        try {
            ApiClient.getInstance().getPeripheralList(lst, deviceId);
        } catch (VideoGoNetSDKException e) {

            int errorCode = e.getErrorCode();
            if (errorCode != 99998) {
                if (device != null) {
                    // A fatal error code is recorded on the device before rethrowing.
                    device.setPeripheralErrorCode(e.getErrorCode());
                    device.setPeripheralsLoading(false);
                }
                throw e;
            }
        }
        // Reached on success and after a 99998 error, so in both cases the error code is reset to
        // 0.
        if (device != null) {
            device.setPeripherals(lst);
            device.setPeripheralErrorCode(0);
            device.setPeripheralsLoading(false);
        }

        return lst;
    }
}
