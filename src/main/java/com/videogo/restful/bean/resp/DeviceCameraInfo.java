/*
 * Pairs a DeviceItem with a CameraItem so both travel as one object; either is null until set.
 */
package com.videogo.restful.bean.resp;

/**
 * 设备通道关联大类
 *
 */
public class DeviceCameraInfo {
    private DeviceItem deviceItem;

    private CameraItem cameraItem;

    public final DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public final void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public final CameraItem getCameraItem() {
        return cameraItem;
    }

    public final void setCameraItem(CameraItem cameraItem) {
        this.cameraItem = cameraItem;
    }
}
