/*
 * Turns a successful share-creation reply into a CreateShareResult holding the server time, uuid
 * and url.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.resp.CreateShareResult;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCameraShareResp extends BaseResponse{
	
	public CreateCameraShareResp(){
		// Sets this response's own error code in place of the inherited one.
		this.errorCode = 4553;
	}

	@Override
	public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
		CreateShareResult result = null;
		// Null comes back if parseResponse fails; missing keys become empty strings through
		// optString instead of throwing.
		if (parseResponse(responseData)) {
			JSONObject json = new JSONObject(responseData);
			result = new CreateShareResult();
			result.setServerTime(json.optString("serverTime"));
			result.setUuid(json.optString("uuid"));
			result.setUrl(json.optString("url"));
		}
		return result;
	}

}
