/*
 * Read-only holder for four online-schedule values nested in a device entry;
 * DeviceItem.toDeviceInfoEx copies all four into a DeviceOnlineInfo.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class DeviceItemExt {
    @NameAlias(value = "onlinePlan")
    private int onlinePlan;
    @NameAlias(value = "onlineTimeBegin")
    private String onlineTimeBegin;
    @NameAlias(value = "onlineTimeEnd")
    private String onlineTimeEnd;
    @NameAlias(value = "onlineWeek")
    private String onlineWeek;

    public final int getOnlinePlan() {
        return onlinePlan;
    }

    public final String getOnlineTimeBegin() {
        return onlineTimeBegin;
    }

    public final String getOnlineTimeEnd() {
        return onlineTimeEnd;
    }

    public final String getOnlineWeek() {
        return onlineWeek;
    }
}
