package com.videogo.restful.model;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest {

	/**
	 * Public and mutable. addCommonParams appends, so calling it twice duplicates every common
	 * parameter.
	 */
	public List<NameValuePair> params = new ArrayList<NameValuePair>();

	/** The same list under the names the callers use. */
	public final List<NameValuePair> nvps = params;
	public final List<NameValuePair> nameValuePairs = params;

	/** The form of this request: the common parameters, then the request's own fields. */
	public List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		return params;
	}

	public List<NameValuePair> toNameValuePairs(BaseInfo baseInfo) {
		return buildParams(baseInfo);
	}

	/** Starts the form with the common parameters; the caller adds its fields to nvps. */
	public final void initParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
	}

	public final void setRequestBean(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
	}

	public final void addCommonParams(BaseInfo baseInfo) {
		// Logs only whether a session id exists, masked as ***, never its value.
		LogUtil.log("BaseRequest", "SESSIONID:" + (baseInfo.getSessionId() != null ? "***" : null));
		params.add(new BasicNameValuePair("sessionId", baseInfo.getSessionId()));
		params.add(new BasicNameValuePair("clientType", baseInfo.getClientType()));
		params.add(new BasicNameValuePair("osVersion", baseInfo.getOsVersion()));
		params.add(new BasicNameValuePair("clientVersion", baseInfo.getClientVersion()));
		params.add(new BasicNameValuePair("netType", baseInfo.getNetType()));
		params.add(new BasicNameValuePair("clientNo", baseInfo.getClientNo()));
	}
}
