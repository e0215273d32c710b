/*
 * Reads the new encryption password from an encryption-update reply. The value is returned only
 * when parseResponse throws with code 101014. Any other exception is rethrown, and a normal
 * success returns null.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDevEncryptResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		try {
			parseResponse(response);
		} catch(VideoGoNetSDKException e) {
			if (e.getErrorCode() == 101014) {
				// 获取新的加密密码
				JSONObject ret = new JSONObject(response);
				return ret.optString("encryptPwd");
			} else {
				throw e;
			}
		}
		return null;
	}
	
	{
		this.errorCode = 4208;
	}
}
