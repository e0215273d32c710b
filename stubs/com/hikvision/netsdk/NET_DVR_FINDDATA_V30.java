package com.hikvision.netsdk;

/**
 * Stand-in for the native LAN SDK struct com.hikvision.netsdk.NET_DVR_FINDDATA_V30: one record
 * file a file search found.
 */
public class NET_DVR_FINDDATA_V30 {
    public String sFileName;
    public int dwFileSize;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
