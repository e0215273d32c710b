/*
 * Builds the device list request from the common parameters alone and adds no fields of its own.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class GetDeviceListReq extends BaseRequest{

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		return params;
	}
}
