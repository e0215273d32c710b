package com.videogo.restful.model.square;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 返回广场热门视频
 *
 */
public class GetHotChannelReq extends BaseRequest {
}
