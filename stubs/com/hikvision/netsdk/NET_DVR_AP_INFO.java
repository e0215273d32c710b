package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_AP_INFO: one Wi-Fi access point a device sees.
 */
public class NET_DVR_AP_INFO {
    public byte[] sSsid = new byte[32];
    public int dwSecurity;
    public int dwMode;
    public int dwSignalStrength;
}
