/*
 * Names one camera by deviceSerial, channelNo and cameraName and carries a videoLevel int; the two
 * ints read 0 when unset.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class SetVideoLevel extends BaseInfo {

    private String cameraName;
    private int channelNo;
    private String deviceSerial;
    private int videoLevel;

    public String getCameraName() {
        return cameraName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getVideoLevel() {
        return videoLevel;
    }
}
