/*
 * Builds the parameters for requesting an email registration code: the common parameters, then
 * three values from a GetEmailRegister.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetEmailRegister;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取邮箱注册验证码请求
 */
public class GetEmailCodeForRegisterReq extends BaseRequest
{
	private GetEmailRegister getEmailRegister;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo emailRegister)
	{
		addCommonParams(emailRegister);
		// Any other BaseInfo type throws ClassCastException here, after addCommonParams has
		// already filled params.
		getEmailRegister = (GetEmailRegister) emailRegister;
		params.add(new BasicNameValuePair("email", getEmailRegister.getEmail()));
		params.add(new BasicNameValuePair("identyCode", getEmailRegister.getPassword()));
		params.add(new BasicNameValuePair("imageCode", getEmailRegister.getNickname()));
		return params;
	}

}
