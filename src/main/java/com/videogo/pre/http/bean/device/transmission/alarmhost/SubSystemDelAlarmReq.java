package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Clears the alarm of a subsystem.
 */
public class SubSystemDelAlarmReq {

    public int cmd = 0x0111;

    public int subsysIdx;
}
