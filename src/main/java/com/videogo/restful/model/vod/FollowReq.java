package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：添加一个关注
 * 
 *
 */
public class FollowReq extends BaseRequest {
}
