package com.videogo.pre.http.bean.device.transmission;

/**
 * The door bell's microphone (auIn) and speaker (auOut) volumes.
 */
public class GetBeelVoiceResp {

    public int auIn;

    public int auOut;

    public int rc;
}
