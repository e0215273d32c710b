package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class StatReport extends BaseInfo {

    private String reportData;

    public String getReportData() {
        return reportData;
    }
}
