package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_AP_INFO_LIST: the access points a device sees (config 305).
 */
public class NET_DVR_AP_INFO_LIST {
    public int dwCount;
    public NET_DVR_AP_INFO[] struApInfo = new NET_DVR_AP_INFO[20];

    public NET_DVR_AP_INFO_LIST() {
        for (int i = 0; i < struApInfo.length; i++) {
            struApInfo[i] = new NET_DVR_AP_INFO();
        }
    }
}
