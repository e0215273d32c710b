/*
 * Builds the form parameters for marking one alarm as read: the common parameters, then alarmId
 * from a MarkAlarmRead.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkAlarmRead;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标记为已读报警请求
 */
public class MarkAlarmReadReq extends BaseRequest
{
	private MarkAlarmRead markAlarmRead;
	
	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo readAlarm)
	{
		addCommonParams(readAlarm);
		// Any other BaseInfo type throws ClassCastException here, after the common parameters were
		// added.
		markAlarmRead = (MarkAlarmRead) readAlarm;
		params.add(new BasicNameValuePair("alarmId", markAlarmRead.getAlarmId()));
		return params;
	}

}
