/*
 * Pulls the algorithm list out of a reply's algorithmConfig object. It returns null when
 * parseResponse is false or that object is absent. ReflectionUtils.fromJson fills an
 * AlgorithmConfig, and only its algorithmList field is returned.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlgorithmConfig;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAlgorithmConfigResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		Object data = null;
		if (parseResponse(response)) {
			JSONObject responseObject = new JSONObject(response);
			JSONObject jsonObject = responseObject.optJSONObject("algorithmConfig");
			if (jsonObject != null) {
				Object object = new AlgorithmConfig();
				ReflectionUtils.fromJson(jsonObject, object);
				// Only the list is returned to the caller, and the AlgorithmConfig wrapper is
				// dropped.
				data = ((AlgorithmConfig)object).algorithmList;
			}
		}
		return data;
	}
	
	{
		this.errorCode = 4221;
	}

}
