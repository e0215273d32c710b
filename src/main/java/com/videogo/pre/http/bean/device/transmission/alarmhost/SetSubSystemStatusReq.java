package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Arms (operate) a subsystem of the alarm host.
 */
public class SetSubSystemStatusReq {

    public int cmd = 0x0102;

    public int operate;

    public int subsysIdx;
}
