/*
 * Builds the form parameters for renaming a device: the common parameters, then deviceSerialNo and
 * deviceName taken from an UpadateDevName.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpadateDevName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改设备名称
 * 
 */
public class UpdateDevNameReq extends BaseRequest{
	
	/**
	 * Replaced on every buildParams call with the cast argument.
	 */
	private UpadateDevName devNameInfo;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// Passing any other BaseInfo type throws ClassCastException here.
		devNameInfo = (UpadateDevName)baseInfo;

		params.add(new BasicNameValuePair("deviceSerialNo", devNameInfo.getDeviceSerial()));
		params.add(new BasicNameValuePair("deviceName", devNameInfo.getDeviceName()));
		
		return params;
	}

}
