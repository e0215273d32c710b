package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

/**
 * 获取手机短信验证码请求
 */
public class GetSmsCodeForPhoneReq extends BaseRequest
{
}
