/*
 * Paged alarm list request filtered by alarm type; the paging fields have no setters, only resets.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetAlarmList extends BaseInfo {
    private String alarmType;
    private int pageSize;
    private int pageStart;

    public final int getPageStart() {
        return this.pageStart;
    }

    public final void resetPageStart() {
        this.pageStart = 0;
    }

    public final String getAlarmType() {
        return this.alarmType;
    }

    public final void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * Sets the size to 15; until this is called the size reads 0, while pageStart already reads 0
     * without its reset.
     */
    public final void resetPageSize() {
        this.pageSize = 15;
    }
}
