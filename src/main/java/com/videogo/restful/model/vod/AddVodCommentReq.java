package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：添加评论
 * 
 *
 */
public class AddVodCommentReq extends BaseRequest {
}
