/*
 * Plain holder for one zone of a subsystem: its index, its name, its alarm and power codes, and
 * the channel index and serial number linked to it. zoneIdx, zoneAlarm and zonePower have getters
 * only, so nothing in this class changes them; the name and channel fields can be set.
 */
package com.videogo.pre.model.device.alarmhost;

/**
 * A zone of an alarm host subsystem as the host reports it.
 */
public class ZoneStatus {

    private int zoneIdx;

    private String zoneName;

    private int zoneAlarm;

    private int zonePower;

    private int chanIdx;

    private String chanSerialNo;

    public int getZoneIdx() {
        return zoneIdx;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getZoneAlarm() {
        return zoneAlarm;
    }

    public int getZonePower() {
        return zonePower;
    }

    public int getChanIdx() {
        return chanIdx;
    }

    public void setChanIdx(int chanIdx) {
        this.chanIdx = chanIdx;
    }

    public String getChanSerialNo() {
        return chanSerialNo;
    }

    public void setChanSerialNo(String chanSerialNo) {
        this.chanSerialNo = chanSerialNo;
    }
}
