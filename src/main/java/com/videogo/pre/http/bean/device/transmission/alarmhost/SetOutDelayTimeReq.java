package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Sets a zone's exit delay.
 */
public class SetOutDelayTimeReq {

    public int cmd = 0x0108;

    public int zoneIdx;

    public int outDelayTime;
}
