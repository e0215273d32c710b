package com.videogo.deviceupgrade;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * Firmware upgrades: the upgrade packages the server offers (per model), the queue of devices
 * the upgrade service works through, and each device's upgrade state.
 */
public class UpgradeManager {
    /** Upgrade states of a device. */
    public static final int STATE_STARTED = 1;
    public static final int STATE_FAILED = 3;

    private static UpgradeManager instance;

    private final List<DeviceInfoEx> queue = new ArrayList<DeviceInfoEx>();
    private UpgradeData upgradeData;

    private UpgradeManager(Application application) {
    }

    public static synchronized UpgradeManager getInstance(Application application) {
        if (instance == null) {
            instance = new UpgradeManager(application);
        }
        return instance;
    }

    /** Fetches the packages offered for the user's devices; returns them (null when none). */
    public synchronized UpgradeData loadUpgradeData() {
        try {
            upgradeData = com.videogo.restful.AbstractApiClient.getInstance().getUpgradeInfo("");
        } catch (VideoGoNetSDKException e) {
            upgradeData = null;
        }
        return upgradeData;
    }

    public synchronized UpgradeData getUpgradeData() {
        return upgradeData;
    }

    /** The package for the device's model, null when none is offered. */
    public synchronized VersionItem getVersionItem(DeviceInfoEx device) {
        if (upgradeData == null || device == null || upgradeData.getDeviceVersions() == null) {
            return null;
        }
        String model = TextUtils.isEmpty(device.getModel()) ? device.getFullModel() : device.getModel();
        for (VersionItem item : upgradeData.getDeviceVersions()) {
            if (item.getModel() != null && model != null && item.getModel().equalsIgnoreCase(model)) {
                return item;
            }
        }
        return null;
    }

    /** Queues the device for the upgrade service (once). */
    public synchronized void addUpgradeDevice(DeviceInfoEx device) {
        for (DeviceInfoEx d : queue) {
            if (TextUtils.equals(d.getDeviceSerial(), device.getDeviceSerial())) {
                return;
            }
        }
        queue.add(device);
    }

    public synchronized DeviceInfoEx getUpgradeDevice() {
        return queue.isEmpty() ? null : queue.get(0);
    }

    public synchronized void removeUpgradeDevice(DeviceInfoEx device) {
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(queue.get(i).getDeviceSerial(), device.getDeviceSerial())) {
                queue.remove(i);
            }
        }
    }

    /** Asks the server to upgrade a device that fetches its own package; returns 0 or the error code. */
    public int startServerUpgrade(DeviceInfoEx device) {
        try {
            ApiClient.getInstance().upgradeDevice(device.getDeviceSerial());
            return 0;
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
    }

    /**
     * Whether the package files for the device are downloaded (the firmware, and with checkInterim
     * the interim package too); sets the device's upgrade state to ready or failed (400003).
     */
    public static boolean checkUpgradeFiles(DeviceInfoEx device, VersionItem version, boolean checkInterim, String dir) {
        boolean ok = version != null && exists(dir, version.getUrl())
                && (!checkInterim || TextUtils.isEmpty(version.getInterimUrl()) || exists(dir, version.getInterimUrl()));
        if (ok) {
            device.setUpgradeState(STATE_STARTED);
        } else {
            setUpgradeFailed(device, 400003);
        }
        return ok;
    }

    private static boolean exists(String dir, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new java.io.File(dir, name).isFile();
    }

    /** Marks the device's upgrade failed with the error. */
    public static void setUpgradeFailed(DeviceInfoEx device, int errorCode) {
        device.setUpgradeState(STATE_FAILED);
        device.setUpgradeErrorCode(errorCode);
    }

    /** Marks the device's upgrade started (waiting for the device). */
    public static void setUpgradeStarted(DeviceInfoEx device) {
        device.setUpgradeState(STATE_STARTED);
        device.setUpgradeStatus(4);
        device.setUpgradeErrorCode(0);
        device.setUpgradeProgress(0);
    }

    /** Records how the device's upgrade stands; a finished one leaves the queue. */
    public void setUpgradeState(DeviceInfoEx device, int state) {
        device.setUpgradeState(state);
        if (state != STATE_STARTED) {
            removeUpgradeDevice(device);
        }
    }
}
