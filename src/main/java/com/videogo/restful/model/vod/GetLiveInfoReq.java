package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：获取直播信息
 * 
 *
 */
public class GetLiveInfoReq extends BaseRequest {
}
