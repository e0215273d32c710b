package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_TIME: a time of a LAN record search.
 */
public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
