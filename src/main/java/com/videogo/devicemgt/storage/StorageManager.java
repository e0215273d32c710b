package com.videogo.devicemgt.storage;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.StorageInfo;
import com.videogo.restful.bean.resp.StorageStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage media of a device and their formatting: a newer device reports them through the
 * server (storage status), an older one through its disk status string (one character a disk).
 */
public class StorageManager {
    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /** The media of an older device, from the disk status the device list holds ("title 1", "title 2", ...). */
    public List<Storage> getStorages(String deviceSerial, String title) throws VideoGoNetSDKException {
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        if (device == null) {
            throw new VideoGoNetSDKException("device not found", 120002);
        }
        String status = device.getDiskStatus();
        List<Storage> storages = new ArrayList<Storage>();
        if (status != null) {
            for (int i = 0; i < status.length(); i++) {
                if (status.charAt(i) != '9') {
                    storages.add(new Storage(title + " " + (i + 1), status.charAt(i)));
                }
            }
        }
        return storages;
    }

    /** The media of a newer device as the server reports them now (with the formatting progress). */
    public List<Storage> queryStorages(String deviceSerial, String title) throws VideoGoNetSDKException {
        StorageStatus status = ApiClient.getInstance().getStorageStatus(deviceSerial);
        List<Storage> storages = new ArrayList<Storage>();
        if (status != null && status.storageList != null) {
            int rate = 0;
            try {
                rate = status.formatingRate == null ? 0 : Integer.parseInt(status.formatingRate);
            } catch (NumberFormatException e) {
                rate = 0;
            }
            for (StorageInfo info : status.storageList) {
                Storage s = new Storage(title + " " + (info.index + 1), Character.forDigit(info.status, 10));
                s.setFormatProgress(rate);
                storages.add(s);
            }
        }
        return storages;
    }

    /** Asks the device (through the server) to format the medium with this index (1-based). */
    public void formatStorage(String deviceSerial, int index) throws VideoGoNetSDKException {
        ApiClient.getInstance().formatStorage(deviceSerial, index);
    }
}
