package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取我的视频和设备的视频请求
 *
 */
public class GetMyVideoListReq extends BaseRequest {
}
