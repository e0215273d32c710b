/*
 * Reads the password-reset SMS code response into a RetrievePwdRespInfo, filling the account and
 * contact details only when present.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取修改密码短信验证码响应
 */
public class GetSmsCodeForResetPwdResp extends BaseResponse
{

	public GetSmsCodeForResetPwdResp()
	{
		// Assigns 4701 to the inherited errorCode field.
		errorCode = 4701;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		RetrievePwdRespInfo retrievePwdRespInfo = null;
		if (parseResponse(result))
		{
			// The info object is created as soon as the status check passes. A response with no
			// contact therefore still returns a non-null object whose phone and email are unset.
			retrievePwdRespInfo = new RetrievePwdRespInfo();
			JSONObject object = new JSONObject(result);
			// isNull is true for a missing key and for a JSON null, so the account is set only
			// when phoneNumber holds a value.
			if (!object.isNull("phoneNumber"))
			{
				retrievePwdRespInfo.setAccount(object.optString("phoneNumber"));
			}
			JSONObject jsonObj = object.optJSONObject("contact");
			if (jsonObj != null)
			{
				retrievePwdRespInfo.setPhone(jsonObj.optString("type"));
				retrievePwdRespInfo.setEmail(jsonObj.optString("fuzzyContact"));
			}
		}
		return retrievePwdRespInfo;
	}

}
