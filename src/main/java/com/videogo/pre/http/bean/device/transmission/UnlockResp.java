package com.videogo.pre.http.bean.device.transmission;

/**
 * The device's answer to unlock: rc 1 is success.
 */
public class UnlockResp {

    public int rc;
}
