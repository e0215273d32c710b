/*
 * Wraps the share calls of the shared ApiClient and, when a share is accepted, folds the returned
 * device and camera into the local caches. acceptShare converts the response items and adds the
 * camera to CameraInfoManager before the device goes to DeviceManager, so isSameGroup runs against
 * a cache that already holds the new camera. It then records the device serial in AppConfig.
 * cancelInvite and unshareCamera only wrap an id in a request bean and return the API's boolean.
 */
package com.videogo.share;

import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.CameraIdInfo;
import com.videogo.restful.bean.req.InviteIdInfo;
import com.videogo.restful.bean.resp.DeviceCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;

/**
 * 分享管理类
 */
public final class ShareManager {

    /**
     * Field instance.
     */
    private static ShareManager instance;

    /**
     * Field api.
     */
    private ApiClient api = ApiClient.getInstance();

    /**
     * Method getInstance.
     * 
     * @return ShareManager
     */
    public static ShareManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Constructor ShareManager.
     */
    private ShareManager() {

    }

    /**
     * 受理分享
     * 
     * @param inviteId
     * @return 设备及摄像机信息
     * @throws VideoGoNetSDKException
     */
    public DeviceCameraInfo acceptShare(String inviteId)
            throws VideoGoNetSDKException {
        DeviceCameraInfo deviceCameraInfo = null;
        InviteIdInfo info = new InviteIdInfo();
        info.setInviteId(inviteId);

        // An exception here propagates before any cache is touched, and a null response skips all
        // cache work and is returned as is.
        deviceCameraInfo = api.acceptShare(info);

        if (null != deviceCameraInfo) {
            CameraInfoEx cameraInfo = null;
            // A response may carry a device without a camera; then cameraInfo stays null and only
            // the device is cached.
            if (deviceCameraInfo.getCameraItem() != null) {
                cameraInfo = deviceCameraInfo.getCameraItem().toCameraInfoEx();
            }

            if (deviceCameraInfo.getDeviceItem() != null) {
                DeviceInfoEx deviceInfoEx = deviceCameraInfo.getDeviceItem()
                        .toDeviceInfoEx();

                // The getCamera lookup must run before addCamera, or the camera would always be
                // found and keep the group id it arrived with. A camera unknown locally is moved
                // to INVALID_INDEX.
                if (null != cameraInfo) {
                    deviceInfoEx.setShareStatus(cameraInfo.getShareStatus());

                    // 如果摄像机不在缓存中，把摄像机分至未分组
                    if (null == CameraInfoManager.getInstance().getCamera(cameraInfo.getDeviceSerial(),
                            cameraInfo.getChannelNo())) {
                        cameraInfo
                                .setGroupId(CameraGroupEx.INVALID_INDEX);
                    }
                    // 缓存摄像机信息
                    CameraInfoManager.getInstance().addCamera(cameraInfo);

                    // 设置此设备下有摄像机
                    deviceInfoEx.setHasCamera();

                    // 设备是否有相同分组标示
                    deviceInfoEx.setSameGroup(CameraInfoManager
                            .getInstance().isSameGroup(deviceInfoEx.getDeviceSerial()));
                }


                // 如果设备不在缓存中，把设备分至未分组
                if (null == DeviceManager.getInstance().getDevice(deviceInfoEx.getDeviceSerial())) {
                    // As with the camera, this lookup comes before addDevice so that a device new
                    // to the cache lands in the ungrouped slot.
                    deviceInfoEx.setGroupId(CameraGroupEx.INVALID_INDEX);
                }

                // 缓存设备信息
                DeviceManager.getInstance().addDevice(deviceInfoEx, true);

                // Runs only when a device item was returned, after the device is already cached.
                AppConfig.getInstance().saveDevice(deviceInfoEx.getDeviceSerial());
            }
        }

        // Returned unchanged, so callers see the raw response even when no cache was updated.
        return deviceCameraInfo;
    }

    /**
     * 取消邀请
     * 
     * @param inviteId
     * @return boolean
     * @throws VideoGoNetSDKException
     */
    public boolean cancelInvite(String inviteId) throws VideoGoNetSDKException {
        InviteIdInfo inviteInfo = new InviteIdInfo();
        inviteInfo.setInviteId(inviteId);
        // The result is whatever the API reports, and no cache changes here or in unshareCamera.
        return api.cancelInvite(inviteInfo);
    }

    /**
     * 取消共享
     * 
     * @param cameraId
     * @return boolean
     * @throws VideoGoNetSDKException
     */
    public boolean unshareCamera(String cameraId)
            throws VideoGoNetSDKException {
        CameraIdInfo cameraIdInfo = new CameraIdInfo();
        cameraIdInfo.setCameraId(cameraId);
        return api.unshareCamera(cameraIdInfo);
    }
}
