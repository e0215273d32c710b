/*
 * Holds one time slot's begin and end times, which are mapped from response keys by NameAlias,
 * plus a local enabled flag; it is Serializable so it can be copied or stored whole. WeekPlan
 * copies its slots through copy().
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

import java.io.Serializable;

/**
 * 天天的时间段信息
 */
@NameAlias
public class TimePlanInfo implements Serializable {
    /**
     * 开始时间
     */
    @NameAlias(value = "beginTime")
    private String beginTime;
    /**
     * 结束时间
     */
    @NameAlias(value = "endTime")
    private String endTime;
    /**
     * This field has no NameAlias, so it starts false and is changed only through setEnabled.
     */
    private boolean enabled = false;

    public TimePlanInfo(){}

    private TimePlanInfo(String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public final String getBeginTime() {
        return beginTime;
    }

    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies only the two times; the new object's enabled is false whatever this one holds.
     */
    public final TimePlanInfo copy() {
        return new TimePlanInfo(beginTime, endTime);
    }
}
