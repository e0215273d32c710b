/*
 * Answer to GetDetectorTypeListReq, with every type in one string.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * The detector types, comma-separated.
 */
public class GetDetectorTypeListResp extends com.videogo.pre.http.bean.device.BaseAlarmHostResp {

    public String detecType;
}
