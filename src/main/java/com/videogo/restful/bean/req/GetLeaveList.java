/*
 * Paged leave message list request for one device, filtered by leave status.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetLeaveList extends BaseInfo {
    private String deviceSerial;
    /**
     * The int fields read 0 until set; page size has a setter, while page start can only be reset
     * to 0.
     */
    private int leaveStatus;
    private int pageSize;
    private int pageStart;

    public final int getPageStart() {
        return this.pageStart;
    }

    public final void resetPageStart() {
        this.pageStart = 0;
    }

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * Taken as given; no bounds are applied, so 0 or negative values pass through.
     */
    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getLeaveStatus() {
        return this.leaveStatus;
    }

    public final void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }
}
