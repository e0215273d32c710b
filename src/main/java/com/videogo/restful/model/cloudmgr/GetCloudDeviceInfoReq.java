/*
 * Adds the device serial and channel number to the common parameters of a single cloud device
 * query.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetCloudDevice;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取单个设备信息
 *
 */
public class GetCloudDeviceInfoReq extends BaseRequest{
	
	private GetCloudDevice cloudDevice;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		// The cast is unchecked, so any argument other than GetCloudDevice throws
		// ClassCastException after the common parameters are added.
		cloudDevice = (GetCloudDevice) baseInfo;
		params.add(new BasicNameValuePair("serial", cloudDevice.getDeviceSerial()));
		params.add(new BasicNameValuePair("channelNo", String.valueOf(cloudDevice.getChannelNo())));
		return params;
	}
}
