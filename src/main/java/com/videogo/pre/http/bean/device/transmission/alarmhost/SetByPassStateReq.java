package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Bypasses (operate) a zone.
 */
public class SetByPassStateReq {

    public int cmd = 0x010B;

    public int operate;

    public int zoneIdx;
}
