/*
 * Data report request carrying a report payload string and an integer report type, 0 until set,
 * with the common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DataReport extends BaseInfo {
    private String reportData;
    private int reportType;

    public final String getReportData() {
        return this.reportData;
    }

    public final int getReportType() {
        return this.reportType;
    }

    public final void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
