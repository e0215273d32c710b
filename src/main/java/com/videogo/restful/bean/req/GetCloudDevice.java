/*
 * Cloud device request naming one device serial and channel number; the channel reads 0 until
 * setChannelNo, on top of the common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetCloudDevice extends BaseInfo {
    private int channelNo;
    private String deviceSerial;

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public final int getChannelNo() {
        return this.channelNo;
    }

    public final void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
