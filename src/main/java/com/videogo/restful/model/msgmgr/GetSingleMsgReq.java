/*
 * Builds the form parameters for fetching one message: first the common parameters, then messageId
 * taken from a GetSingleMsg.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetSingleMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取留言、报警、公告单条信息请求
 */
public class GetSingleMsgReq extends BaseRequest
{
	private GetSingleMsg getSingleMsg;
	
	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo singleMsg)
	{
		addCommonParams(singleMsg);
		// Any BaseInfo other than GetSingleMsg throws ClassCastException here, after the common
		// parameters have already been added.
		getSingleMsg = (GetSingleMsg) singleMsg;
		params.add(new BasicNameValuePair("messageId", getSingleMsg.getMsgId()));
		return params;
	}
}
