package com.videogo.pre.http.bean.device;

/**
 * An alarm host's answer: errCode 0 is success.
 */
public class BaseAlarmHostResp {

    public int errCode;
}
