package com.videogo.pre.http.bean.device.transmission;

/**
 * A call command: cmdId 2 answer, 3 refuse, 5 hang up.
 */
public class CallReq {

    private int apiId = 0x0003;

    public int cmdId;
}
