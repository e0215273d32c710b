/*
 * Builds the password-reset SMS code request: the common parameters, then account and two codes
 * from a GetSmsResetPwd.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSmsResetPwd;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取修改密码短信验证码请求
 */
public class GetSmsCodeForResetPwdReq extends BaseRequest
{
	private GetSmsResetPwd getSmsResetPwd;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo sms)
	{
		addCommonParams(sms);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		getSmsResetPwd = (GetSmsResetPwd) sms;
		params.add(new BasicNameValuePair("account", getSmsResetPwd.getPhone()));
		params.add(new BasicNameValuePair("identyCode", getSmsResetPwd.getSmsCode()));
		params.add(new BasicNameValuePair("imageCode", getSmsResetPwd.getNewPassword()));
		return params;
	}

}
