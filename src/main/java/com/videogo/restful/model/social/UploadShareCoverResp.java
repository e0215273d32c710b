/*
 * Extracts the cover image URL string from an upload reply.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadShareCoverResp extends BaseResponse{

	private final String coverUrlKey;

	public UploadShareCoverResp(){
		coverUrlKey = "coverURL";
		// Sets this response's own error code in place of the inherited one.
		this.errorCode = 5001;
	}

	@Override
	public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
		String url = null;
		// Returns null if parseResponse fails; a successful reply without coverURL throws
		// JSONException from getString.
		if(parseResponse(responseData)){
			JSONObject json = new JSONObject(responseData);
			url = json.getString(coverUrlKey);
		}
		return url;
	}

}
