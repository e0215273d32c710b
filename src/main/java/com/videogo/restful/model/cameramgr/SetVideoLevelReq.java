/*
 * Builds the video level request by adding device, camera, channel and level fields to the common
 * parameters.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SetVideoLevel;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置画质
 *
 */
public class SetVideoLevelReq extends BaseRequest{

	private SetVideoLevel videoLevel;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		// The cast is unchecked, so any BaseInfo other than SetVideoLevel throws
		// ClassCastException after the common parameters are added.
		videoLevel = (SetVideoLevel) baseInfo;
		params.add(new BasicNameValuePair("deviceSerialNo", videoLevel.getDeviceSerial()));
		// The cameraId parameter takes its value from getCameraName.
		params.add(new BasicNameValuePair("cameraId", videoLevel.getCameraName()));
		params.add(new BasicNameValuePair("channelNo", String.valueOf(videoLevel.getChannelNo())));
		params.add(new BasicNameValuePair("videoLevel", String.valueOf(videoLevel.getVideoLevel())));
		return params;
	}
}
