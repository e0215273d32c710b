/*
 * Builds the registration SMS code request: the common parameters, then three values from a
 * GetSmsRegister, added in order.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsRegister;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册时发送验证码请求
 */
public class GetSmsCodeForRegisterReq extends BaseRequest
{
	private GetSmsRegister getSmsRegister;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo sms)
	{
		addCommonParams(sms);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		getSmsRegister = (GetSmsRegister) sms;
		params.add(new BasicNameValuePair("phoneNumber", getSmsRegister.getPhone()));
		params.add(new BasicNameValuePair("identyCode", getSmsRegister.getSmsCode()));
		params.add(new BasicNameValuePair("imageCode", getSmsRegister.getPassword()));
		return params;
	}

}
