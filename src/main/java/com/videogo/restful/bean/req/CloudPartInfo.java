/*
 * Cloud part query naming a device serial, channel number and search date; GetCloudPartInfoReq
 * turns these three into request parameters.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CloudPartInfo extends BaseInfo {
    /**
     * Primitive, so it is 0 when never set, and GetCloudPartInfoReq then adds it as "0".
     */
    private int channelNo;
    private String deviceSerial;
    private String searchDate;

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

    public final String getSearchDate() {
        return this.searchDate;
    }

    public final void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }
}
