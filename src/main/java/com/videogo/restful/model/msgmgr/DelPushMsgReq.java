/*
 * Builds form parameters from a DelPushMsg. After the common parameters it adds serial, channelNo,
 * alarmType and startTime, each read from one of the DelPushMsg getters, with non-String values
 * turned into text by concatenation.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelPushMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelPushMsgReq extends BaseRequest{
	/**
	 * Replaced on each buildParams call with the cast argument.
	 */
	private DelPushMsg delPushMsgInfo;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// The argument must be a DelPushMsg, or this cast throws ClassCastException.
		delPushMsgInfo = (DelPushMsg)baseInfo;
		
		params.add(new BasicNameValuePair("serial", delPushMsgInfo.getPushId()));
		params.add(new BasicNameValuePair("channelNo", delPushMsgInfo.getPushType() + ""));
		params.add(new BasicNameValuePair("alarmType", delPushMsgInfo.getPushStatus() + ""));
		params.add(new BasicNameValuePair("startTime", delPushMsgInfo.getPushToken()));

		
		return params;
	}

}
