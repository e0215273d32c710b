/*
 * Builds the image verification code request: the common parameters plus indexcode from a
 * GetImageCode.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取图形验证码请求
 */
public class GetImageCodeReq extends BaseRequest
{
	private GetImageCode getImageCode;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo imageCode)
	{
		addCommonParams(imageCode);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		getImageCode = (GetImageCode) imageCode;
		params.add(new BasicNameValuePair("indexcode", getImageCode.getImageKey()));
		return params;
	}
}
