package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * Asks for the alarm host's voice prompt state.
 */
public class GetVoiceStateReq {

    public int cmd = 0x010D;
}
