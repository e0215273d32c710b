package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Adds a zone to a subsystem.
 */
public class AddDefendAreaReq {

    public int cmd = 0x0104;

    public String serialNum;

    public int subsysIdx;
}
