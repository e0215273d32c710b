/*
 * Leave message search for one device with a search key, a type, a status and paging; apart from
 * the serial and the search key, every value is set only through reset methods.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetLeavesBySerialInfo extends BaseInfo {
    private String deviceSerial;
    private int leaveStatus;
    private int leaveType;
    private int pageSize;
    private int pageStart;
    private String searchKey;

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final int getPageStart() {
        return this.pageStart;
    }

    public final int getLeaveType() {
        return this.leaveType;
    }

    public final int getLeaveStatus() {
        return this.leaveStatus;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Page size is 10 after this call; before it the size reads 0.
     */
    public final void resetPageSize() {
        this.pageSize = 10;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * resetPageStart, resetLeaveType and resetLeaveStatus write 0, which each field already holds
     * when the bean is created.
     */
    public final void resetPageStart() {
        this.pageStart = 0;
    }

    public final void resetLeaveType() {
        this.leaveType = 0;
    }

    public final void resetLeaveStatus() {
        this.leaveStatus = 0;
    }
}
