/*
 * Alarm deletion request holding a list of alarm ids; the setter stores the caller's list
 * reference, not a copy.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.util.List;

public class DelAlarms extends BaseInfo {
    private List<String> alarmIds;

    public final List<String> getAlarmIds() {
        return this.alarmIds;
    }

    public final void setAlarmIds(List<String> alarmIds) {
        this.alarmIds = alarmIds;
    }
}
