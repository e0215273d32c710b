package com.videogo.pre.http.bean.cloud;

/**
 * A channel's cloud service.
 */
public class CloudDeviceResp extends com.videogo.pre.http.bean.BaseResp {

    public com.videogo.restful.bean.resp.CloudDeviceInfo cloudDevice;
}
