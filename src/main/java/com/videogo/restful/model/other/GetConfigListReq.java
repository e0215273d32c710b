package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

/**
 * 获取公共配置列表请求
 */
public class GetConfigListReq extends BaseRequest
{
}
