package com.videogo.pre.http.bean.device.transmission;

/**
 * The door bell's answer to a volume change.
 */
public class SetBeelVoiceResp {

    public int rc;
}
