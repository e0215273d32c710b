package com.videogo.restful.model.square;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取广场的热门广告是服务
 *
 */
public class GetHotBannerReq extends BaseRequest {
}
