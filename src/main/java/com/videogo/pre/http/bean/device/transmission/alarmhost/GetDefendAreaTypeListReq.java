package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Asks for the zone types the alarm host knows.
 */
public class GetDefendAreaTypeListReq {

    public int cmd = 0x010F;
}
