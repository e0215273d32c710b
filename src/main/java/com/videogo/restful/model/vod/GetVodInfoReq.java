package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 
 * 获取单个视频的信息服务
 */
public class GetVodInfoReq extends BaseRequest {
}
