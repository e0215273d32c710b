package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：直播列表请求
 * 
 *
 */
public class GetLiveListReq extends BaseRequest {
}
