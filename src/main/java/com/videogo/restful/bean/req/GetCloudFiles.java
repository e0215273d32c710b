/*
 * Cloud file search request over a device channel and a start and end time, with file type, offset
 * and limit for paging. Serial, channel and times have setters, while file type, offset and limit
 * can only be set through reset methods.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetCloudFiles extends BaseInfo {
    private int channelNo;
    private String deviceSerial;
    /**
     * Times are plain strings; their format is not checked here.
     */
    private String endTime;
    /**
     * Reads 0 until resetFileType sets 1; offset is 0 either way, and limit is 0 until resetLimit
     * sets 10000.
     */
    private int fileType;
    private int limit;
    private int offset;
    private String startTime;

    public final int getFileType() {
        return this.fileType;
    }

    public final void resetFileType() {
        this.fileType = 1;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void resetOffset() {
        this.offset = 0;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final void resetLimit() {
        this.limit = 10000;
    }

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
