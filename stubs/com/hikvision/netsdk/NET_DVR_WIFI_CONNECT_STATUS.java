package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_WIFI_CONNECT_STATUS: the Wi-Fi connect state of a device (config 310).
 */
public class NET_DVR_WIFI_CONNECT_STATUS {
    public byte byCurStatus;
    public int dwErrorCode;
}
