package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

/**
 * 检查新版本请求
 */
public class CheckVersionReq extends BaseRequest
{
}
