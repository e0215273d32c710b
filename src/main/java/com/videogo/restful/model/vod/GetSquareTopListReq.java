package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 返回广场标签，查询得到所有的tag.
 *
 */
public class GetSquareTopListReq extends BaseRequest {
}
