/*
 * Holds one associated camera's id, name, channel number and sub-serial, each tagged with the
 * response key it maps to, with setters and a no-argument constructor.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 关联摄像机信息
 *
 */
public class ConnectCameraItem {

    /**
     * 摄像机id
     */
    @NameAlias(value = "cameraID")
    private String cameraId;

    /**
     * 摄像机名称
     */
    @NameAlias(value = "cameraName")
    private String cameraName;

    /**
     * 通道号
     */
    @NameAlias(value = "channelNo")
    private int channelNo;

    /**
     * 设备子序列号
     */
    @NameAlias(value = "deviceSubSerial")
    private String deviceSubSerial;

    public ConnectCameraItem() {
    }

    /**
     * cameraId can be set but has no getter here. Its key is spelled cameraID, with a capital D,
     * unlike the field.
     */
    public final void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public final String getCameraName() {
        return cameraName;
    }

    public final void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public final int getChannelNo() {
        return channelNo;
    }

    public final void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public final String getDeviceSubSerial() {
        return deviceSubSerial;
    }

    public final void setDeviceSubSerial(String deviceSubSerial) {
        this.deviceSubSerial = deviceSubSerial;
    }
}
