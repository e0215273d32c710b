package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：获取视频的评论
 * 
 *
 */
public class GetVodCommentReq extends BaseRequest {
}
