package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Sets the detector type of a zone.
 */
public class SetDetectorTypeReq {

    public int cmd = 0x010A;

    public String detecType;

    public int zoneIdx;
}
