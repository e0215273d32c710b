package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本响应
 */
public class CheckVersionResp extends BaseResponse
{

	public CheckVersionResp()
	{
		errorCode = 4706;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		RemoteVersion version = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			// getJSONObject throws JSONException when "versionResp" is absent. The reads below
			// instead fall back to defaults.
			JSONObject newVerJson = jsonObject.getJSONObject("versionResp");
			version = new RemoteVersion();
			// optLong keeps update sizes beyond the int range.
			version.setUpdateSize(newVerJson.optLong("updataSize"));
			version.setUpdateUrl(newVerJson.optString("updataUrl"));
			version.setChangeLog(newVerJson.optString("changeLog"));
			version.setNewestVersion(newVerJson.optString("newestVersion"));
			version.setOption1(newVerJson.optString("option1"));
			version.setUpdateType(newVerJson.optInt("updateType"));
			version.setSilenceUpdate(newVerJson.optInt("silenceUpdate"));
		}
		return version;
	}
}
