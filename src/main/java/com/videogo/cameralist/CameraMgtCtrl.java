package com.videogo.cameralist;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.accountmgt.AccountManager;
import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.exception.ExtraException;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.renririx.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraMgtCtrl {

    public static DeviceInfoEx addQueryCamera(String deviceSerial,
                                              String verifyCode) throws VideoGoNetSDKException, ExtraException {

        if (TextUtils.isEmpty(deviceSerial)) {
            LogUtil.errorLog("CameraMgtCtrl", "addQueryCamera-> camera is null");
            throw new ExtraException("camera is null",
                    410027);
        }

        CameraInfoManager cameraManager = CameraInfoManager.getInstance();
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> deivces = new ArrayList<DeviceInfoEx>();
        ApiClient.getInstance().queryCameraAndDevice(deviceSerial, verifyCode,
                cameras, deivces);
        DeviceInfoEx searchedDevice = null;
        if (!CollectionUtil.isEmpty(deivces)) {
            searchedDevice = deivces.get(0);
            if (CollectionUtil.isNotEmpty(cameras))
                searchedDevice.setName(cameras.get(0).getCameraName());
            searchedDevice.setVerifyCode(verifyCode);
            searchedDevice.setLastUpdateTime(DateTimeUtil.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

            AccountManager.getInstance().getUserInfo();

            // VIS devices keep only enabled cameras with a positive channel number
            if ("VIS".equals(searchedDevice.getDeviceFamily()))
            {
                for (int i = 0, len = cameras.size(); i < len; ++i) {
                    if (cameras.get(i).getChannelNo() <= 0 || !cameras.get(i).isEnabled()) {
                        cameras.remove(i);
                        --i;
                        --len;
                    }
                }
            }
            searchedDevice.prepareCameras();
            cameraManager.saveCameras(cameras);
            searchedDevice.updateCameraCount();

            List<CameraInfoEx> refreshCameras = cameraManager.getCameras(deviceSerial);
            searchedDevice.setCameras(refreshCameras);

            DeviceManager.getInstance().saveDevice(
                    searchedDevice, true);
            AppConfig.getInstance().addDeviceSerial(
                    searchedDevice.getDeviceSerial());
            LogUtil.debugLog("addcam","finish");

        }

        return searchedDevice;

    }

    public static void updateCameraName(Context context, DeviceInfoEx deviceInfoEx) {
        if (context == null || deviceInfoEx == null)
            return;
        int cameraNum = deviceInfoEx.getCameraNum();
        if (cameraNum == 1) {
            CameraInfoEx cameraInfoEx = CameraInfoManager.getInstance().getCamera(deviceInfoEx.getDeviceSerial(), 0);
            if (cameraInfoEx != null) {
                cameraInfoEx.setCameraName(context.getString(R.string.multi_screen, deviceInfoEx.getDeviceName()));
            }
        }
    }

    public static SearchDeviceInfo queryCameraBySN(String deviceSerial)
            throws ExtraException, VideoGoNetSDKException {

        if (TextUtils.isEmpty(deviceSerial)) {
            LogUtil.errorLog("CameraMgtCtrl", "queryCameraBySN-> serial number is null");
            throw new ExtraException("serial number is null",
                    410026);
        }

        SearchDeviceInfo searchedDevice = new SearchDeviceInfo();
        ApiClient.getInstance().searchDevice(deviceSerial, searchedDevice);
        return searchedDevice;
    }

    public static void refreshCamera(String deviceSerial)
            throws VideoGoNetSDKException, ExtraException {
        int groupId = CameraGroupEx.UNGROUPED_ID;

        if (TextUtils.isEmpty(deviceSerial)) {
            throw new ExtraException("serial number is null",
                    410026);
        }
        DeviceInfoEx deviceInfoEx = ApiClient.getInstance().getDevice(
                deviceSerial);
        if (deviceInfoEx != null) {
            List<CameraInfoEx> cameras = ApiClient.getInstance()
                    .getCameraList(deviceSerial, groupId);
            List<CameraInfoEx> oldCameras = null;
            DeviceInfoEx dbDevice = DeviceManager.getInstance().getDevice(
                    deviceSerial);
            if (dbDevice != null) {
                oldCameras = dbDevice.getCamerasByGroup(groupId);
                dbDevice.clearGroup(groupId);
                CameraInfoManager.getInstance().clearDeviceCameras(
                        deviceSerial, groupId);
            }

            if (cameras.size() > 0) {
                deviceInfoEx.setName(cameras.get(0).getCameraName());

                AppConfig.getInstance().getContext();
                AccountManager.getInstance().getUserInfo();

                // carry the group index of each camera over from the previously stored cameras
                if (oldCameras != null && oldCameras.size() > 0) {
                    if (groupId == CameraGroupEx.UNGROUPED_ID) {
                        for (CameraInfoEx cameraInfoEx : cameras) {
                            String cameraId = cameraInfoEx.getSerial();
                            int channelNo = cameraInfoEx.getChannelNo();
                            int index = CameraGroupEx.INVALID_INDEX;
                            for (CameraInfoEx oldCameraInfo : oldCameras) {
                                if (oldCameraInfo.getSerial().equalsIgnoreCase(cameraId) &&
                                        oldCameraInfo.getChannelNo() == channelNo) {
                                    index = oldCameraInfo.getGroupIndex();
                                    break;
                                }
                            }
                            cameraInfoEx.setGroupIndex(index);
                        }
                    }
                }

                // VIS devices keep only enabled cameras with a positive channel number
                if("VIS".equals(deviceInfoEx.getDeviceFamily())){
                    for (int i =0, len = cameras.size();i<len;i++) {
                        if(cameras.get(i).getChannelNo() <= 0 || !cameras.get(i).isEnabled()){
                            cameras.remove(i);
                            --i;
                            --len;
                        }
                    }
                }

                CameraInfoManager.getInstance().saveCameras(cameras);
                deviceInfoEx.updateCameraCount();

                List<CameraInfoEx> refreshCameras = CameraInfoManager.getInstance().getCameras(deviceSerial);
                deviceInfoEx.setCameras(refreshCameras);
            } else {
                deviceInfoEx.resetCameraGroup(groupId);
            }
            if (groupId == CameraGroupEx.UNGROUPED_ID && DeviceManager.getInstance().getDevice(deviceInfoEx.getDeviceSerial()) == null)
                deviceInfoEx.setOriginGroupId(CameraGroupEx.INVALID_INDEX);
            DeviceManager.getInstance().saveDevice(deviceInfoEx, false);
        }
    }
}
