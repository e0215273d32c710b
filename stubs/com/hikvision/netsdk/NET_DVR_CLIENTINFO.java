package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_CLIENTINFO: the channel and link mode of a LAN live view.
 */
public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
