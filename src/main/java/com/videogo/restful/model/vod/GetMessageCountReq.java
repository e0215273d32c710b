package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 查询用户消息数量
 *
 */
public class GetMessageCountReq extends BaseRequest {
}
