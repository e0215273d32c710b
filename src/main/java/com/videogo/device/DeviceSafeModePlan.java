package com.videogo.device;

import com.videogo.restful.annotation.NameAlias;

import java.io.Serializable;

/**
 * One entry of a device's safe-mode schedule: on the given weekdays at the given time the device
 * switches to the given mode (AT_HOME, OUT_DOOR, AT_SLEEP). The server sends and takes these
 * as JSON (querySafeMode / configSafeMode).
 */
@NameAlias
public class DeviceSafeModePlan implements Serializable {
    @NameAlias(value = "id")
    private int id;
    @NameAlias(value = "weekdays")
    private String weekdays;
    @NameAlias(value = "time")
    private String time;
    @NameAlias(value = "mode")
    private String mode;

    public DeviceSafeModePlan() {
    }

    /** A plan entry: at time ("HH:mm") on the weekdays ("1,2,...") switch to mode (e.g. AT_HOME). */
    public DeviceSafeModePlan(String time, String weekdays, String mode, int id) {
        this.time = time;
        this.weekdays = weekdays;
        this.mode = mode;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The weekdays, comma separated (0 = Sunday). */
    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /** "HH:mm". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** A copy to edit without touching the kept plan. */
    public DeviceSafeModePlan copy() {
        DeviceSafeModePlan plan = new DeviceSafeModePlan();
        plan.id = id;
        plan.weekdays = weekdays;
        plan.time = time;
        plan.mode = mode;
        return plan;
    }
}
