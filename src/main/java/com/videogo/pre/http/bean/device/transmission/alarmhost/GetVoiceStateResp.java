package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * The voice prompt: supported (soundEnable) and on (soundStatus).
 */
public class GetVoiceStateResp extends com.videogo.pre.http.bean.device.BaseAlarmHostResp {

    public int soundEnable;

    public int soundStatus;
}
