package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

/**
 * 获取设备操作短信验证码请求
 */
public class GetSmsCodeForDevOpReq extends BaseRequest
{
}
