package com.videogo.camera;

import android.util.SparseArray;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.CameraGroup;
import com.videogo.restful.bean.resp.CameraGroupDefenceMode;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraGroupEx extends CameraGroup {

    public static int PAGE_STATUS_IDLE = 0;
    public static int PAGE_STATUS_EXECUTING = 1;
    public static int PAGE_STATUS_DONE = 2;
    public static int INVALID_INDEX = -1;
    public static int UNGROUPED_ID = -2;

    private int pageStatus = PAGE_STATUS_IDLE;
    private int executeCount = 0;
    private boolean executing = false;
    private Thread executeThread = null;
    private List<String> executeDeviceSerials = null;

    private ApiClient restClient = null;
    private CameraInfoManager cameraManager = null;
    private DeviceManager deviceManager = null;
    private CameraGroupDefenceMode defenceMode = null;
    private boolean pending = false;
    private int errorCode = 0;
    private boolean dataLoaded = false;
    private boolean stopped = false;
    private List<DeviceInfoEx> devices = null;
    private SparseArray<String> deviceNameCache = null;
    private Object pageLock = new Object();

    public CameraGroupEx() {
        super();
        restClient = ApiClient.getInstance();
        cameraManager = CameraInfoManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        executeDeviceSerials = new ArrayList<String>();
        deviceNameCache = new SparseArray<String>();
    }

    public final void clearPending() {
        pending = false;
    }

    public final void setTimeoutError() {
        errorCode = 400032;
    }



    public final void clearCacheData() {
        executeThread = null;

        LogUtil.debugLog("CameraGroupEx",  getGroupId() + " clearExecuteDevice size:" + executeDeviceSerials.size());
        synchronized (executeDeviceSerials) {
            for (String executeCameraId : executeDeviceSerials) {
                DeviceInfoEx device = DeviceManager.getInstance().getDevice(executeCameraId);
                if (device != null) {
                    device.setGroupId(getGroupId());
                    device.setExecuting(false);
                    device.setErrorCode(400031);
                }
            }
            executeDeviceSerials.clear();
        }

        executing = false;
        executeCount = 0;

        int statusIdle = PAGE_STATUS_IDLE;
        LogUtil.debugLog("CameraGroupEx", getGroupId() + " setPageStatus pageStatus:" + pageStatus + " to " + statusIdle);
        synchronized (pageLock) {
            pageStatus = statusIdle;
            pageLock.notify();
        }

        dataLoaded = false;
        LogUtil.debugLog("CameraGroupEx", "clearCacheData");
    }


}
