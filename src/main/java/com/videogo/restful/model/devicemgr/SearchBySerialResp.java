/*
 * Parses a device-search reply into a SearchDevice by reflection. A VideoGoNetSDKException from
 * parseResponse is rethrown at once unless its code is 105001. For that code the body is still
 * parsed, and the same exception is thrown with the device attached through setObject, so the
 * caller receives the device only through the exception.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SearchDevice;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBySerialResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		SearchDevice device = null;
		VideoGoNetSDKException netSDKException = null;
		boolean result = false;
		try {
			result = parseResponse(response);
		} catch(VideoGoNetSDKException e) {
			netSDKException = e;
			// 105001 still carries the device body; parse it and rethrow with the device attached
			if (e.getErrorCode() == 105001) {
				result = true;
			} else {
				throw e;
			}
		}
		if (result) {
			JSONObject ret = new JSONObject(response);
			device = new SearchDevice();
			ReflectionUtils.fromJson(ret, device);
			
			if (netSDKException != null)	{
				netSDKException.setObject(device);
				throw netSDKException;
			}
		}
		// The result is null only when parseResponse returned false without throwing.
		return device;
	}
	
	{
		this.errorCode = 4200;
	}
	
}
