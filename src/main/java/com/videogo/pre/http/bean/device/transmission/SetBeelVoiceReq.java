package com.videogo.pre.http.bean.device.transmission;

/**
 * Sets a volume of the door bell: type says which, value how loud.
 */
public class SetBeelVoiceReq {

    private int apiId = 0x0007;

    public int type;

    public int value;
}
