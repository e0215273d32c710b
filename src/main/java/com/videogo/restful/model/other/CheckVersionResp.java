/*
 * Reads the version-check response into a RemoteVersion. It does so only after parseResponse
 * accepts the text, and returns null otherwise.
 */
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
		// Assigns 4706 to the inherited errorCode field.
		errorCode = 4706;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		RemoteVersion version = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			// Unlike the opt calls, getJSONObject throws JSONException when versionResp is missing
			// or not an object. A successful status without that object therefore fails rather
			// than returning null.
			JSONObject newVerJson = jsonObject.getJSONObject("versionResp");
			version = new RemoteVersion();
			// Missing keys inside versionResp read as 0 for optLong and optInt, and as an empty
			// string for optString.
			version.setFileSize(newVerJson.optLong("updataSize"));
			version.setDownloadUrl(newVerJson.optString("updataUrl"));
			version.setReleaseNote(newVerJson.optString("changeLog"));
			version.setFileName(newVerJson.optString("newestVersion"));
			version.setChecksum(newVerJson.optString("option1"));
			version.setVersionCode(newVerJson.optInt("updateType"));
			version.setUpdateFlag(newVerJson.optInt("silenceUpdate"));
		}
		return version;
	}
}
