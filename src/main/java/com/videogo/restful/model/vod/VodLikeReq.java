package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：点赞功能
 * 
 *
 */
public class VodLikeReq extends BaseRequest {
}
