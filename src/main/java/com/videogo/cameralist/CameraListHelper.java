/*
 * Holds singleton bookkeeping for camera-list fetches per device: a list of device serials in
 * progress, counters and flags, a worker thread reference, and a page status guarded by its own
 * lock. clearExecuteDevices resets every device named in that list and returns all of this state
 * to its starting values.
 */
package com.videogo.cameralist;

import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机列表CameraList控制
 */
public final class CameraListHelper {
    private static final String TAG = "CameraListHelper";

    // 单例
    private static CameraListHelper instance = null;

    private ApiClient restClient = null;
    private CameraInfoManager cameraManager = null;
    private DeviceManager deviceManager = null;

    // 页面状态
    private int pageStatus = PAGE_STATUS_NONE;

    /**
     * These counters and flags are set back to zero or false by clearExecuteDevices.
     */
    private int pendingCount = 0;

    private boolean executing = false;

    private int retryCount = 0;

    private boolean stopped = false;

    // 执行线程
    private Thread executeThread = null;

    // 正在执行的设备序列号
    private List<String> executeDevices = null;

    // 锁，同步锁
    private Object lock = new Object();

    /**
     * 私有构造函数
     */
    private CameraListHelper() {
        restClient = ApiClient.getInstance();
        cameraManager = CameraInfoManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        executeDevices = new ArrayList<String>();
    }

    /**
     * 获取CameraListHelper的单例
     *
     * @return
     */
    public static CameraListHelper getInstance() {
        // Created lazily on the first call without locking; later calls return the same object.
        if (instance == null) {
            instance = new CameraListHelper();
        }
        return instance;
    }

    /**
     * 清除正在执行的队列
     */
    public synchronized void clearExecuteDevices() {
        // Only the reference is dropped; nothing here interrupts that thread.
        executeThread = null;
        LogUtil.debugLog(TAG, "clearExecuteDevice size:" + executeDevices.size());
        // 重置状态
        synchronized (executeDevices) {
            for (String serial : executeDevices) {
                DeviceInfoEx deviceInfo = DeviceManager.getInstance().getDeviceInfo(serial);
                if (deviceInfo != null) {
                    // Each device still named in the list goes back to the ungrouped id, is marked
                    // as not executing and gets a fixed error code. Serials that DeviceManager no
                    // longer knows are skipped.
                    deviceInfo.setGroupId(CameraGroupEx.UNGROUPED_ID);
                    deviceInfo.setExecuting(false);
                    deviceInfo.setErrorCode(400031);
                }
            }

            // The list is cleared inside its own lock, after every device has been reset.
            executeDevices.clear();
        }

        executing = false;
        pendingCount = 0;
        stopped = false;
        retryCount = 0;
        LogUtil.debugLog(TAG, "setPageStatus pageStatus:" + pageStatus + " to " + PAGE_STATUS_NONE);
        // The page status changes under lock, and notify wakes one thread waiting on it, if there
        // is one.
        synchronized (lock) {
            pageStatus = PAGE_STATUS_NONE;
            lock.notify();
        }
        LogUtil.debugLog(TAG, "clearCacheData");
    }

    /**
     * Defines none page status.
     */
    private static final int PAGE_STATUS_NONE = 0;
}
