/*
 * Plain holder for one alarm host subsystem: its index, two int state codes read by getGuardType
 * and getEnableType, and the list of ZoneStatus entries for its zones. Every field has a getter
 * and a setter, and the list is stored and returned as given.
 */
package com.videogo.pre.model.device.alarmhost;

import java.util.List;

/**
 * A subsystem of an alarm host: its arm state and zones.
 */
public class SubSystemInfo {

    private int subsysIdx;

    private int guardType;

    private int enableType;

    private List<ZoneStatus> zoneStatusList;

    public int getSubsysIdx() {
        return subsysIdx;
    }

    public void setSubsysIdx(int subsysIdx) {
        this.subsysIdx = subsysIdx;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getEnableType() {
        return enableType;
    }

    public void setEnableType(int enableType) {
        this.enableType = enableType;
    }

    public List<ZoneStatus> getZoneStatusList() {
        return zoneStatusList;
    }

    public void setZoneStatusList(List<ZoneStatus> zoneStatusList) {
        this.zoneStatusList = zoneStatusList;
    }
}
