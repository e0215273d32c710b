/*
 * Builds the form parameters for listing the leave messages of one device. After the common
 * parameters it adds queryType, lastTime and pageSize, then serial, leaveMessageType and
 * senderType. All of them are read from a GetLeavesBySerialInfo, with numbers converted by
 * String.valueOf.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLeavesBySerialInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 根据设备序列号获取留言列表
 * 
 */
public class GetLeavesBySerialReq extends BaseRequest{

	/**
	 * Overwritten on each buildParams call with the argument cast to GetLeavesBySerialInfo.
	 */
	private GetLeavesBySerialInfo leavesBySerialInfo;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// The cast requires a GetLeavesBySerialInfo, and any other type throws ClassCastException.
		leavesBySerialInfo = (GetLeavesBySerialInfo)baseInfo;
		
		params.add(new BasicNameValuePair("queryType", String.valueOf(leavesBySerialInfo.getLeaveType())));
		params.add(new BasicNameValuePair("lastTime", leavesBySerialInfo.getSearchKey()));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(leavesBySerialInfo.getPageSize())));
		
		params.add(new BasicNameValuePair("serial", leavesBySerialInfo.getDeviceSerial()));
		params.add(new BasicNameValuePair("leaveMessageType", String.valueOf(leavesBySerialInfo.getPageStart())));
		params.add(new BasicNameValuePair("senderType", String.valueOf(leavesBySerialInfo.getLeaveStatus())));

		return params;
	}

}
