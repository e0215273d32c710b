package com.videogo.pre.http.bean.device;

/**
 * Reply of api/device/transmit: data holds the device's JSON answer.
 */
public class TransmissionResp extends com.videogo.pre.http.bean.BaseResp {

    public String data;
}
