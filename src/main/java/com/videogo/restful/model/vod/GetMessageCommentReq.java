package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 查询用户的评论服务
 *
 */
public class GetMessageCommentReq extends BaseRequest {
}
