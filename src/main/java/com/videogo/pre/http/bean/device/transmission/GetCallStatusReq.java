package com.videogo.pre.http.bean.device.transmission;

/**
 * Asks the door bell for its call status.
 */
public class GetCallStatusReq {

    private int apiId = 0x0004;
}
