/*
 * Builds the form parameters for marking one leave message as read: the common parameters, then
 * messageId from a MarkLeaveReadMsg.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkLeaveReadMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标记为已读请求
 */
public class MarkLeaveReadReq extends BaseRequest
{
	private MarkLeaveReadMsg markLeaveRead;
	
	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo readMsg)
	{
		addCommonParams(readMsg);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		markLeaveRead = (MarkLeaveReadMsg) readMsg;
		params.add(new BasicNameValuePair("messageId", markLeaveRead.getMessageId()));
		return params;
	}
}
