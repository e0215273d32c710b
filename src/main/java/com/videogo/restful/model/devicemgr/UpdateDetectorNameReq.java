/*
 * Builds the form parameters for renaming a detector: the common parameters, then deviceSerial,
 * channelSerial and name taken from an UpdateDetectorName.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateDetectorName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改探测器名称请求 
 *
 */
public class UpdateDetectorNameReq extends BaseRequest{
	/**
	 * Holds the info from the most recent buildParams call; it starts as null and is replaced on
	 * each call.
	 */
	private UpdateDetectorName detectorNameInfo = null;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// The argument must be an UpdateDetectorName, or this cast throws ClassCastException.
		detectorNameInfo = (UpdateDetectorName)baseInfo;
		params.add(new BasicNameValuePair("deviceSerial", detectorNameInfo.getDeviceSerial()));
		params.add(new BasicNameValuePair("channelSerial", detectorNameInfo.getDetectorId()));		
		params.add(new BasicNameValuePair("name", detectorNameInfo.getDetectorName()));
		
		return params;
	}

}
