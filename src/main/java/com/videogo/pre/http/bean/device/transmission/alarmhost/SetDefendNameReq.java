/*
 * cmd starts at 0x0106, and callers fill in zoneIdx and zoneName.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Renames a zone.
 */
public class SetDefendNameReq {

    public int cmd = 0x0106;

    public String zoneName;

    public int zoneIdx;
}
