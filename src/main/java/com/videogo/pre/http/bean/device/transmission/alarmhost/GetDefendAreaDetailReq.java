package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Asks for a zone's settings.
 */
public class GetDefendAreaDetailReq {

    public int cmd = 0x0105;

    public int zoneIdx;
}
