/*
 * Reads the contact object of the binding SMS code response into an SmsRespInfo. It returns null
 * when parseResponse rejects the text or when there is no contact object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取绑定短信验证码响应
 */
public class GetSmsCodeForBindResp extends BaseResponse
{

	public GetSmsCodeForBindResp()
	{
		// Assigns 4702 to the inherited errorCode field.
		errorCode = 4702;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		SmsRespInfo info = null;
		// The text is parsed before parseResponse runs, so malformed JSON throws JSONException
		// here whatever the status would have been.
		JSONObject object = new JSONObject(result);
		if (parseResponse(result))
		{
			JSONObject jsonObject = object.optJSONObject("contact");
			if (jsonObject != null)
			{
				info = new SmsRespInfo();
				info.setPhone(jsonObject.optString("type"));
				info.setContent(jsonObject.optString("fuzzyContact"));
			}
		}
		return info;
	}

}
