package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Sets a zone's entry delay.
 */
public class SetInDelayTimeReq {

    public int cmd = 0x0107;

    public int zoneIdx;

    public int inDelayTime;
}
