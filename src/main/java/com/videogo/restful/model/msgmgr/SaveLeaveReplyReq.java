/*
 * Builds the form parameters for saving a reply to a leave message. It adds the common parameters,
 * then six values from a SaveLeaveReply, in a fixed order.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SaveLeaveReply;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 保存留言回复请求
 */
public class SaveLeaveReplyReq extends BaseRequest
{
	private SaveLeaveReply saveLeaveReply;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo leaveReply)
	{
		addCommonParams(leaveReply);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		saveLeaveReply = (SaveLeaveReply) leaveReply;
		params.add(new BasicNameValuePair("messageId", saveLeaveReply.getMessageId()));
		params.add(new BasicNameValuePair("deviceSerial", saveLeaveReply.getDeviceSerial()));
		// The numeric values are turned into text by string concatenation, so a duration of 15 is
		// sent as "15".
		params.add(new BasicNameValuePair("duration", saveLeaveReply.getDuration()+""));
		params.add(new BasicNameValuePair("contentType", saveLeaveReply.getContentType()+""));
		params.add(new BasicNameValuePair("senderType", saveLeaveReply.getSenderType()+""));
		params.add(new BasicNameValuePair("senderName", saveLeaveReply.getSenderName()));
		return params;
	}
}
