package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：视频列表请求
 * 
 *
 */
public class GetVodListReq extends BaseRequest {
}
