package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Asks for the detector types the alarm host knows.
 */
public class GetDetectorTypeListReq {

    public int cmd = 0x0110;
}
