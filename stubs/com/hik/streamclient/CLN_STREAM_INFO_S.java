package com.hik.streamclient;

/**
 * Stand-in for the native library class com.hik.streamclient.CLN_STREAM_INFO_S: a stream request to the stream server.
 */
public class CLN_STREAM_INFO_S {
    public int infoType;
    public String clientInfo;
    public boolean needProxy;
    public String peerToken;
    public String streamUrl;
    public CLN_REALSTREAM_INFO_S real = new CLN_REALSTREAM_INFO_S();
}
