package com.videogo.pre.http.bean.device.transmission;

/**
 * Asks the door bell who calls.
 */
public class GetCallerInfoReq {

    private int apiId = 0x0005;
}
