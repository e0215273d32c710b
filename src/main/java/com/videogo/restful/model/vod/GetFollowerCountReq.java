package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取关注服务
 *
 */
public class GetFollowerCountReq extends BaseRequest {
}
