package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Turns the alarm host's voice prompt on or off.
 */
public class SetVoiceStateReq {

    public int cmd = 0x010E;

    public int operate;
}
