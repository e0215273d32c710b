/*
 * Mutable query form for one device channel and a dateTime string. channelNo, dateTime and
 * deviceSerial each have a getter and setter, and queryFlag can only be raised to 1 through
 * enableQueryFlag.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class SearchCloudHasDateTime extends BaseInfo {

    private int channelNo;
    private String dateTime;
    private String deviceSerial;
    private int queryFlag;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getQueryFlag() {
        return queryFlag;
    }

    /** Asks for the recordings flagged for search (fileType 1). */
    public void enableQueryFlag() {
        // queryFlag starts at 0, the int default, and nothing shown sets it back, so once enabled
        // it stays 1 for this object.
        this.queryFlag = 1;
    }
}
