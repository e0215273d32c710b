/*
 * Builds the form parameters for fetching a page of leave messages: the common parameters, then
 * queryType, lastTime, pageSize and senderType taken from a GetLeaveList, with numbers converted
 * by String.valueOf.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLeaveList;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**根据时间段、类型获取留言列表
 * 
 */
public class GetLeaveMsgListReq extends BaseRequest{
	
	/**
	 * Replaced on each buildParams call with the cast argument.
	 */
	private GetLeaveList leaveListInfo;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// Passing any other BaseInfo type throws ClassCastException here.
		leaveListInfo = (GetLeaveList)baseInfo;
		
		params.add(new BasicNameValuePair("queryType", String.valueOf(leaveListInfo.getPageStart())));
		params.add(new BasicNameValuePair("lastTime", leaveListInfo.getDeviceSerial()));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(leaveListInfo.getPageSize())));
		params.add(new BasicNameValuePair("senderType", String.valueOf(leaveListInfo.getLeaveStatus())));

		
		return params;
	}

}
