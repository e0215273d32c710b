package com.videogo.pre.http.bean.cloud;

/**
 * Stream servers (a JSON array as text).
 */
public class StreamServerResp extends com.videogo.pre.http.bean.BaseResp {

    public String streamServer;
}
