package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Sets a zone's type.
 */
public class SetDefendAreaTypeReq {

    public int cmd = 0x0109;

    public int zoneIdx;

    public String zoneType;
}
