package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：好友视频列表请求
 * 
 *
 */
public class GetFriendVideoListReq extends BaseRequest {
}
