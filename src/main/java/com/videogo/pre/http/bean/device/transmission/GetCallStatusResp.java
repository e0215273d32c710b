package com.videogo.pre.http.bean.device.transmission;

/**
 * The door bell's call status and who calls.
 */
public class GetCallStatusResp {

    public int rc;

    public int callStatus;

    public GetCallerInfoResp callerInfo;

    public int verFlag;
}
