/*
 * Builds the form parameters for turning a device switch on or off. addCommonParams runs first,
 * then serial, enable, type and channel are read from a StatusSwitch, with non-String values
 * turned into text by string concatenation.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatusSwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开、关开关
 * 
 */
public class SwitchStatusReq extends BaseRequest{

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		// Callers must pass a StatusSwitch, or this cast throws ClassCastException.
		StatusSwitch switchInfo = (StatusSwitch)baseInfo;
		
		params.add(new BasicNameValuePair("serial", switchInfo.getSerial()));
		params.add(new BasicNameValuePair("enable", switchInfo.getType() + ""));
		params.add(new BasicNameValuePair("type", switchInfo.getEnable() + ""));
		params.add(new BasicNameValuePair("channel", switchInfo.getStatusValue() + ""));

		return params;
	}

}
