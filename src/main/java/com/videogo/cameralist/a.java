package com.videogo.cameralist;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.util.List;

/** One row group of the camera list: a device and the cameras shown under it. */
public class a {
    private final List<CameraInfoEx> cameras;
    private final DeviceInfoEx device;

    public a(List<CameraInfoEx> cameras, DeviceInfoEx device) {
        this.cameras = cameras;
        this.device = device;
    }

    /** A row of the host device alone, with no cameras. */
    public a(DeviceInfoEx device) {
        this(new java.util.ArrayList<CameraInfoEx>(), device);
    }

    public List<CameraInfoEx> a() {
        return cameras;
    }

    public DeviceInfoEx b() {
        return device;
    }
}
