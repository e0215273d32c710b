package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 清除用户关注数量
 *
 */
public class ClearFollowerCountReq extends BaseRequest {
}
