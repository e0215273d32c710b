package com.videogo.cameralist;

import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class CameraGroupListHelper
{
    
    private static CameraGroupListHelper instance = null;

    private ApiClient restClient = null;
    private CameraInfoManager cameraManager = null;
    private DeviceManager deviceManager = null;
    private Thread executeThread = null;
    private List<Integer> executeGroupIds = null;

    private CameraGroupListHelper() {
        super();
        restClient = ApiClient.getInstance();
        cameraManager = CameraInfoManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        executeGroupIds = new ArrayList<Integer>();
    }

    public static CameraGroupListHelper getInstance() {
        if (instance == null) {
            instance = new CameraGroupListHelper();
        }
        return instance;
    }

    public synchronized final void clearExecuteGroups() {
        List<CameraGroupEx> cameraGroups = cameraManager.getGroups();
        for (CameraGroupEx cameraGroupEx : cameraGroups) {
            cameraGroupEx.clearCacheData();
        }

        executeThread = null;
        LogUtil.debugLog("CameraGroupListHelper", "clearExecuteGroup size:" + executeGroupIds.size());
        synchronized (executeGroupIds) {
            for (Integer id : executeGroupIds) {
                CameraGroupEx cameraGroup = cameraManager.getGroup(id.intValue());
                if (cameraGroup != null) {
                    cameraGroup.clearPending();
                    cameraGroup.setTimeoutError();
                }
            }
            executeGroupIds.clear();
        }
        cameraManager.clearGroups();

    }


}
