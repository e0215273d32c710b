/*
 * Builds the parameters for a binding SMS code request: the common parameters, then account,
 * password and smsType from a GetSmsBind.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsBind;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取绑定短信验证码请求
 */
public class GetSmsCodeForBindReq extends BaseRequest
{
	private GetSmsBind getSmsBind;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo sms)
	{
		addCommonParams(sms);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		getSmsBind = (GetSmsBind) sms;
		params.add(new BasicNameValuePair("account", getSmsBind.getPhone()));
		params.add(new BasicNameValuePair("password", getSmsBind.getSmsCode()));
		// String.valueOf turns the bind status into text, so a status of 2 is sent as "2".
		params.add(new BasicNameValuePair("smsType", String.valueOf(getSmsBind.getBindStatus())));
		return params;
	}

}
