package com.videogo.pre.http.bean.device.transmission;

/**
 * Asks the door bell for its microphone and speaker volumes.
 */
public class GetBeelVoiceReq {

    private int apiId = 0x0006;
}
