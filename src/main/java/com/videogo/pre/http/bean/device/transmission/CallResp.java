package com.videogo.pre.http.bean.device.transmission;

/**
 * The device's answer to a call command: rc 1 is success.
 */
public class CallResp {

    public int rc;
}
