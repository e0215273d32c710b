/*
 * Keeps the app's camera and device lists in step with the server and drives pre-real-play for
 * them. refreshCameraAndDeviceList fetches both lists through the REST client, drops duplicate
 * channels, attaches each camera to its device, hands the results to CameraInfoManager and
 * DeviceManager, and then trims the channels of VIS devices. refreshDeviceList does the same for
 * devices alone. The pre-real-play methods read DeviceManager's list and pass each qualifying
 * online camera to PreRealPlayHelper, so they act on whatever the last refresh stored. The refresh
 * and list-getter methods synchronize on the single instance, so only one of them runs at a time.
 */
package com.videogo.cameralist;

import android.app.Application;
import android.content.Context;

import com.videogo.accountmgt.AccountManager;
import com.videogo.alarm.LocalAlarmManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.realplay.PreRealPlayManager;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制器具体实现类
 */
public final class CameraListCtrl {
    //单例
    private static CameraListCtrl instance = null;

    private ApiClient restClient = null;
    private Context context = null;

    /**
     * These singletons are cached once. The refresh methods write into cameraManager and
     * deviceManager, and the pre-real-play methods read devices back from deviceManager.
     */
    private CameraListHelper cameraListHelper = null;
    private CameraGroupListHelper cameraCache = null;
    private CameraInfoManager cameraManager = null;
    private DeviceManager deviceManager = null;

    private CameraListCtrl() {
        restClient = ApiClient.getInstance();
        context = AppConfig.getInstance().getContext();
        cameraListHelper = CameraListHelper.getInstance();
        cameraCache = CameraGroupListHelper.getInstance();
        cameraManager = CameraInfoManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        // This runs on the first getInstance call. The cast needs AppConfig's context to be an
        // Application; otherwise a ClassCastException ends construction.
        preRealPlayManager = PreRealPlayHelper.getInstance((Application) context);
    }

    /**
     * Java runs field initializers before the constructor body, so this null is set first and the
     * helper assigned in the constructor is kept.
     */
    private PreRealPlayHelper preRealPlayManager =null;
    /**
     * Tries to start pre-real-play for every device DeviceManager currently holds; the per-device
     * filtering happens in startPreRealPlay.
     */
    public final void startAllPreRealPlay() {
        LogUtil.debugLog(TAG, "startAllPreRealPlay");
        List<DeviceInfoEx> deviceList = deviceManager.getDeviceList();
        for(DeviceInfoEx deviceInfo : deviceList) {
            startPreRealPlay(deviceInfo);
        }
    }

    public final void startPreRealPlay(DeviceInfoEx deviceInfo) {
        if (deviceInfo != null) {
            LogUtil.debugLog(TAG, "startPreRealPlay:" + deviceInfo.getDeviceSerial()
                    + " isPreRealPlayed:" + deviceInfo.isPreRealPlayed()
                    + ", isOnline:" + deviceInfo.isOnline());
            List<CameraInfoEx> cameraList = deviceInfo.getCameraList();
            // A device is skipped when it is offline, already marked pre-real-played, or has no
            // camera list. updateAllPreRealPlay clears the mark when it wants a device retried.
            if (deviceInfo.isOnline() && (!deviceInfo.isPreRealPlayed()) && cameraList != null) {
                for(CameraInfoEx cameraInfo : cameraList) {
                    // Only online channels whose started flag is not set are handed over, so a
                    // channel already flagged as started is not passed again.
                    if (cameraInfo.isOnline() && (!cameraInfo.isPreRealPlayStarted())) {
                        preRealPlayManager.startPreRealPlay(deviceInfo, cameraInfo);
                    }
                }

            }
        }
    }

    /**
     * Unlike the start path, this stops every channel of the device without checking online or
     * started state. A null camera list is skipped.
     */
    public final void stopPreRealPlay(DeviceInfoEx deviceInfo) {
        if (deviceInfo != null) {
            LogUtil.debugLog(TAG, "stopPreRealPlay:" + deviceInfo.getDeviceSerial());
            List<CameraInfoEx> cameraList = deviceInfo.getCameraList();
            if (cameraList != null) {
                for (CameraInfoEx cameraInfo : cameraList) {
                    preRealPlayManager.stopPreRealPlay(deviceInfo, cameraInfo);
                }
            }

        }
    }

    /** Stops the camera list fetches that are running (the user logs out). */
    public final void stopGetCameraList() {
        // Resets the in-progress bookkeeping of both helpers; no network call is made here.
        cameraListHelper.clearExecuteDevices();
        cameraCache.clearExecuteGroups();
    }

    public final void stopAllPreRealPlay() {
        LogUtil.debugLog(TAG, "stopAllPreRealPlay");
        // Stops everything through PreRealPlayManager first. Then PreRealPlayHelper is asked to
        // stop each channel of every device in DeviceManager's list. The cast has the same
        // Application requirement as the constructor.
        PreRealPlayManager.getInstance((Application) context).stopAll();
        List<DeviceInfoEx> deviceList = DeviceManager.getInstance().getDeviceList();
        for(DeviceInfoEx deviceInfo : deviceList) {
            stopPreRealPlay(deviceInfo);
        }
    }

    public final void updateAllPreRealPlay() {
        LogUtil.debugLog(TAG, "updateAllPreRealPlay");
        List<DeviceInfoEx> deviceList = deviceManager.getDeviceList();
        for (DeviceInfoEx deviceInfo : deviceList) {
            LogUtil.debugLog(TAG, "updateAllPreRealPlay:" + deviceInfo.getDeviceSerial()
                    + " isPreRealPlayed:" + deviceInfo.isPreRealPlayed()
                    + ", isOnline:" + deviceInfo.isOnline());
            List<CameraInfoEx> cameraList = deviceInfo.getCameraList();
            // Only devices that are online, already marked pre-real-played but not currently
            // playing, and have at least one camera are retried. The first camera alone decides
            // readiness for the whole device.
            if (deviceInfo.isOnline() && deviceInfo.isPreRealPlayed() && (!deviceInfo.isPreRealPlaying()) && cameraList != null && cameraList.size() > 0) {
                boolean isReday = deviceInfo.canPreP2PRealPlay(cameraList.get(0));
                if (isReday) {
                    LogUtil.debugLog(TAG, deviceInfo.getDeviceSerial() + " doPreP2PRealPlay true");
                    // Clearing the mark must come first: startPreRealPlay skips any device whose
                    // mark is still set, so without this nothing would restart.
                    deviceInfo.setPreRealPlayed(false);
                    startPreRealPlay(deviceInfo);
                } else {
                    LogUtil.debugLog(TAG, deviceInfo.getDeviceSerial() + " doPreP2PRealPlay false");
                }

            }
        }
    }

    /**
     * 获取CameraListCtrl的单例
     *
     * @return
     */
    public static CameraListCtrl getInstance() {
        // Creates the instance lazily on the first call; later calls return the same object.
        if (instance == null) {
            instance = new CameraListCtrl();
        }
        return instance;
    }

    /**
     * 从服务器获取摄像机和设备列表 处理：过滤重复的摄像机 把摄像机关联到所属设备 设置到管理器
     *
     * @throws VideoGoNetSDKException
     */
    private synchronized void refreshCameraAndDeviceList() throws VideoGoNetSDKException {
        LogUtil.debugLog(TAG, "getCameraListFromServer");
        List<CameraInfoEx> allCameraList = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> allDeviceList = new ArrayList<DeviceInfoEx>();

        // A VideoGoNetSDKException from the REST call propagates before any manager is touched, so
        // the stored lists stay as they were. An OutOfMemoryError is caught instead, and the
        // method goes on with whatever was copied. That may be empty lists, which then replace the
        // managers' data.
        try {
            List<CameraInfoEx> cameraList = new ArrayList<CameraInfoEx>();
            List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
            // 获取摄像机列表
            restClient.getCameraAndDeviceList(cameraList,deviceList);
            if (cameraList == null || cameraList.size() <= 0) {
                // 摄像机列表为空
            } else {
                allCameraList.addAll(cameraList);
            }

            if (deviceList == null || deviceList.size() <= 0) {
                // 设备列表为空
            } else {
                allDeviceList.addAll(deviceList);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // ***** begin 过滤重复的摄像机 ****
        if (allCameraList != null && allCameraList.size() > 0) {
            int size = allCameraList.size();
            // Removes cameras that share a device serial and channel number, keeping the one with
            // the lower sort index, or the earlier one on a tie. Example: with [A/1 sort 5, A/1
            // sort 3], i=0 and j=1 match and 3 < 5, so index 0 is removed. Size becomes 1, i drops
            // to -1, and the break makes the outer loop revisit index 0, which now holds A/1 sort
            // 3.
            for (int i = 0; i < size; i++) {
                CameraInfoEx allCameraInfo = allCameraList.get(i);
                for (int j = i + 1; j < size; j++) {
                    CameraInfoEx allCameraInfo2 = allCameraList.get(j);
                    if (allCameraInfo.getDeviceSerial().equals(allCameraInfo2.getDeviceSerial())) {
                        if (allCameraInfo.getChannelNo() == allCameraInfo2.getChannelNo()) {
                            if (allCameraInfo2.getSortIndex() < allCameraInfo.getSortIndex()) {
                                allCameraList.remove(i);
                                --size;
                                --i;
                                break;
                            } else {
                                // Removing j and stepping j back keeps the inner scan on the
                                // element that slid into slot j, so a third duplicate of camera i
                                // is still found.
                                allCameraList.remove(j);
                                --size;
                                --j;
                            }
                        }
                    }
                }
            }
        } 
        // ***** end 过滤重复的摄像机 ****
        AccountManager.getInstance().getUserInfo();
        // Attaches each device's cameras from the deduplicated list. A device that has cameras
        // takes its name from its first camera's device name.
        if (null != allDeviceList && allDeviceList.size() > 0) {
            int size = allDeviceList.size();
            for (int i = 0; i < size; i++) {
                DeviceInfoEx d = allDeviceList.get(i);
                List<CameraInfoEx> cameras = getCamerasOfDevice(allCameraList, d);
                if (null != cameras && cameras.size() > 0) {
                    d.setName(cameras.get(0).getDeviceName());
                    d.clearCameraList();
                    d.setCameraList(cameras);
                } else {
                    // 如果关联的通道为空且设备类型为1，则移除；其他类型不操作
                    if (d.getDeviceType() == 1) {
                        // A type 1 device with no matching camera is dropped; devices of other
                        // types keep the camera list they arrived with. Stepping i and size back
                        // makes the loop visit the element that moved into slot i.
                        allDeviceList.remove(i);
                        --i;
                        --size;
                    }
                }
            }
        }
        
        // 设置CameraInfoMgr数据源
        cameraManager.setCameraList(allCameraList);

        // 设置DeviceMgr数据源
        deviceManager.setDeviceList(allDeviceList);
        
        // VIS设备只保留序列号与设备相同、通道号大于0且在线的通道
        for (DeviceInfoEx deviceInfoEx : allDeviceList) {
            // This runs after the managers have received the lists. For a VIS device with serial
            // S, a channel is dropped if its serial differs from S, its channel number is 0 or
            // below, or it is offline. For example, channels S/0, S/1 online and S/2 offline leave
            // only S/1.
            if ("VIS".equals(deviceInfoEx.getDeviceCategory())) {

                List<CameraInfoEx> cameraInfoList = deviceInfoEx.getCameraList();
                if (null != cameraInfoList) {
                    int size = cameraInfoList.size();
                    for (int i = 0; i < size; i++) {
                        CameraInfoEx info = cameraInfoList.get(i);
                        if (!info.getDeviceSerial().equals(deviceInfoEx.getDeviceSerial())
                                || info.getChannelNo() <= 0 || !info.isOnline()) {
                            cameraInfoList.remove(i);
                            --size;
                            --i;
                        }
                    }
                }
            }
        }
        // 本地告警
        LocalAlarmManager.getInstance().updateLocalAlarm(context);
    }

    /**
     * <p>
     * 刷新设备列表
     * <p/>
     * <pre>
     * 刷新设备列表（重新拉取设备列表，并设置到管理器）
     * </pre>
     * 
     * @throws VideoGoNetSDKException
     */
    public synchronized void refreshDeviceList() throws VideoGoNetSDKException {
        LogUtil.debugLog(TAG, "getCameraListFromServer");
        List<DeviceInfoEx> allDeviceList = new ArrayList<DeviceInfoEx>();

        // Only the device list is fetched. Devices keep the camera lists that come with them, with
        // no deduplication or cover lookup, and the camera manager is left as it was.
        try {
            List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
            // 获取设备列表
            restClient.getDeviceList(deviceList);
            if (null == deviceList || deviceList.size() <= 0) {
                // 设备列表为空
            } else {
                allDeviceList.addAll(deviceList);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // 设置DeviceMgr数据源
        deviceManager.setDeviceList(allDeviceList);

        // VIS设备只保留序列号与设备相同、通道号大于0且在线的通道
        for (DeviceInfoEx deviceInfoEx : allDeviceList) {
            if ("VIS".equals(deviceInfoEx.getDeviceCategory())) {

                List<CameraInfoEx> cameraInfoList = deviceInfoEx.getCameraList();
                if (null != cameraInfoList) {
                    int size = cameraInfoList.size();
                    for (int i = 0; i < size; i++) {
                        CameraInfoEx info = cameraInfoList.get(i);
                        if (!info.getDeviceSerial().equals(deviceInfoEx.getDeviceSerial())
                                || info.getChannelNo() <= 0 || !info.isOnline()) {
                            cameraInfoList.remove(i);
                            --size;
                            --i;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取所有的摄像机列表
     *
     * @return
     * @throws VideoGoNetSDKException
     */
    public synchronized ArrayList<CameraInfoEx> getAllCameraList() throws VideoGoNetSDKException {
        LogUtil.debugLog(TAG, "getAllCameraList");

        // Always refetches from the server before reading, so each call costs a full round trip
        // and any VideoGoNetSDKException reaches the caller.
        refreshCameraAndDeviceList();

        List<CameraInfoEx> cameraList = cameraManager.getCameraList();
        // The caller gets a new ArrayList, so adding or removing items does not change the list
        // object the manager returned.
        return new ArrayList<CameraInfoEx>(cameraList);
    }

    /**
     * 获取更多的摄像机列表
     * 
     * @param deviceListSize 当前设备数量，为0时从服务器刷新
     * @return 摄像机列表
     * @throws VideoGoNetSDKException
     */
    public synchronized ArrayList<CameraInfoEx> getMoreCameraList(int deviceListSize)
            throws VideoGoNetSDKException {

        LogUtil.debugLog(TAG, "getMoreCameraList deviceListSize:" + deviceListSize);

        // Only a count of 0 triggers a server refresh. Any other value returns the camera list
        // stored by the last refresh.
        if (deviceListSize == 0) {
            refreshCameraAndDeviceList();
        }
        List<CameraInfoEx> cameraList = cameraManager.getCameraList();
        return new ArrayList<CameraInfoEx>(cameraList);
    }

    /**
     * The body is empty, so a call only takes and releases this instance's lock. It returns once
     * any synchronized refresh or list call in progress has finished.
     */
    public synchronized void noOp() {
    }

    /**
     * 调用服务器接口，删除相关设备
     * 
     * @param deviceInfo
     * @throws VideoGoNetSDKException
     */
    public void deleteDevice(DeviceInfoEx deviceInfo) throws VideoGoNetSDKException {

        // Forwards to the REST client only; neither manager's lists are changed by this method.
        restClient.deleteDevice(deviceInfo);
    }

    /**
     * 获取关联给指定设备下的所有摄像机
     * 
     * @param allCameraList 所有摄像机通道列表
     * @param deviceInfoEx 设备
     * @return 该设备下所有的摄像机通道列表
     */
    private static List<CameraInfoEx> getCamerasOfDevice(List<CameraInfoEx> allCameraList,
            DeviceInfoEx deviceInfoEx) {
        List<CameraInfoEx> cameras = null;
        // A null device gives null. Otherwise the result is a new list, which is empty when no
        // camera matches.
        if (deviceInfoEx == null) {
            return cameras;
        } else {

            CameraInfoManager cameraInfoManager = CameraInfoManager.getInstance();
            cameras = new ArrayList<CameraInfoEx>();
            for (CameraInfoEx cameraInfoEx : allCameraList) {
                // Serials are compared ignoring case here, whereas the duplicate filter compares
                // them exactly; "ab12" and "AB12" match in this loop.
                if (cameraInfoEx.getDeviceSerial().equalsIgnoreCase(deviceInfoEx.getDeviceSerial())) {
                    cameras.add(cameraInfoEx);
                    // The cover URL comes from CameraInfoManager before the refresh hands it the
                    // new camera list, and it is written onto each matched camera.
                    String cover = cameraInfoManager.getCoverUrl(cameraInfoEx.getDeviceSerial(),
                            cameraInfoEx.getChannelNo());
                    cameraInfoEx.setCoverUrl(cover);
                }
            }
        }
        return cameras;
    }

    private static final String TAG = "CameraListCtrl";
}
