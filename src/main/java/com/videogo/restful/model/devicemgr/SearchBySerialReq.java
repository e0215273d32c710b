/*
 * Builds the form parameters for looking up a device by its serial: the common parameters first,
 * then deviceSerialNo taken from the SearchInfo.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SearchInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 根据设备序列号获取设备信息
 * 
 */
public class SearchBySerialReq extends BaseRequest{
	private SearchInfo searchInfo;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		// The cast throws ClassCastException if the caller passes any other BaseInfo subtype.
		searchInfo = (SearchInfo)baseInfo;
		params.add(new BasicNameValuePair("deviceSerialNo", searchInfo.getDeviceSerial()));
		return params;
	}

}
