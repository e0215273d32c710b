package com.videogo.cameralist;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.io.Serializable;
import java.util.List;

public final class CameraListItem implements Serializable
{

    private DeviceInfoEx device;

    private List<CameraInfoEx> cameras;

    private int sortOrder = 0;

    public CameraListItem(DeviceInfoEx device)
    {
        this.device = device;
    }

    public CameraListItem(List<CameraInfoEx> cameras, DeviceInfoEx device)
    {
        this.cameras = cameras;
        this.device = device;
    }

    public List<CameraInfoEx> getCameraList()
    {
        return cameras;
    }

    public DeviceInfoEx getDevice()
    {
        return device;
    }

}
