package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class MarkAlarmRead extends BaseInfo {

    private String alarmId;

    public String getAlarmId() {
        return alarmId;
    }
}
