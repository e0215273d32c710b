/*
 * Answer to GetDefendAreaTypeListReq, with every type in one string.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

/**
 * The zone types, comma-separated.
 */
public class GetDefendAreaTypeListResp extends com.videogo.pre.http.bean.device.BaseAlarmHostResp {

    public String zoneType;
}
