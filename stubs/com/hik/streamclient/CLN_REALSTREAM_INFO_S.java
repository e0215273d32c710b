package com.hik.streamclient;

/**
 * Stand-in for the native library class com.hik.streamclient.CLN_REALSTREAM_INFO_S: the live stream part of a stream request.
 */
public class CLN_REALSTREAM_INFO_S {
    public String authSsn;
    public int authType;
    public int channelNumber;
    public int clnIspType;
    public int clnType;
    public String extensionParas;
    public String serial;
    public int streamSrvPort;
    public String streamSvrAddr;
    public int streamType;
}
