package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Links a camera channel to a zone.
 */
public class AddDefendIpcReq {

    public int cmd = 0x010C;

    public int chanIdx;

    public String chanSerialNum;

    public int zoneIdx;
}
