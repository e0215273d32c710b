package com.videogo.device;

import java.io.Serializable;

/** When a device is scheduled to be online (the deviceInfoExt part of a device reply). */
public class DeviceOnlineInfo implements Serializable {
    private int onlinePlan;
    private String onlineTimeBegin;
    private String onlineTimeEnd;
    private String onlineWeek;

    public void setOnlinePlan(int onlinePlan) {
        this.onlinePlan = onlinePlan;
    }

    public void setOnlineTimeBegin(String onlineTimeBegin) {
        this.onlineTimeBegin = onlineTimeBegin;
    }

    public void setOnlineTimeEnd(String onlineTimeEnd) {
        this.onlineTimeEnd = onlineTimeEnd;
    }

    public void setOnlineWeek(String onlineWeek) {
        this.onlineWeek = onlineWeek;
    }

}
