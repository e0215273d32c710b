package com.videogo.pre.model.device.doorbell;

/**
 * Who rings the door bell: building, floor, zone, unit and the calling unit.
 */
public class CallerInfo implements java.io.Serializable {

    public int buildingNo;

    public int floorNo;

    public int zoneNo;

    public int unitNo;

    public int devNo;

    public int devType;
}
