package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Asks the alarm host for a subsystem and its zones.
 */
public class GetSubSystemReq {

    public int cmd = 0x0101;

    public int subsysIdx;
}
