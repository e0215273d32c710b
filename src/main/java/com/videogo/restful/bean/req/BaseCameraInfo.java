/*
 * Base request bean for a single camera, naming it by device serial and channel number plus a
 * display name, on top of the common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class BaseCameraInfo extends BaseInfo {
    private String cameraName;
    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    private int channelNo;
    private String deviceSerial;

    public final String getCameraName() {
        return this.cameraName;
    }

    public final int getChannelNo() {
        return this.channelNo;
    }

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public final void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
