/*
 * Builds the form parameters for listing alarm messages: the common parameters, then queryType,
 * lastTime and pageSize taken from a GetAlarmList, with non-String values turned into text by
 * concatenation.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetAlarmList;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**根据时间段、类型获取报警消息列表
 * 
 */
public class GetAlarmListReq extends BaseRequest{
	
	private GetAlarmList alarmListInfo;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {

		addCommonParams(baseInfo);
		// Callers must pass a GetAlarmList; any other type fails this cast.
		alarmListInfo = (GetAlarmList)baseInfo;
		params.add(new BasicNameValuePair("queryType", alarmListInfo.getPageStart() +""));
		params.add(new BasicNameValuePair("lastTime", alarmListInfo.getAlarmType()));
		params.add(new BasicNameValuePair("pageSize", alarmListInfo.getPageSize() + ""));
		return params;
	}

}
