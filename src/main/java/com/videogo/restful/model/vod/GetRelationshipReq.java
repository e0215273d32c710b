package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：查询用户的关注用户和粉丝
 * 
 *
 */
public class GetRelationshipReq extends BaseRequest {
}
