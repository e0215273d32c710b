package com.videogo.restful.model.square;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 筛选某个关键字的的视频
 *
 */
public class GetSquareSearchReq extends BaseRequest {
}
