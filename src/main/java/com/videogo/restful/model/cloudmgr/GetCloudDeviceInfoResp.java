/*
 * Parses the cloudDevice object of a successful response into one CloudDeviceInfo, using the same
 * key-to-setter pairing as GetAllCloudDeviceInfoResp. It returns null both when parseResponse
 * fails and when the object is absent.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.CloudDeviceInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取单个设备信息
 *
 */
public class GetCloudDeviceInfoResp extends BaseResponse{
	
	/**
	 * Key of the object that parseBody reads.
	 */
	public static String cloudDeviceKey = "cloudDevice";
	
	{
		// The instance initializer sets the inherited errorCode to 4603 before any parsing.
		errorCode = 4603;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		CloudDeviceInfo cloudDeviceInfo = null;
		if (parseResponse(response)) {
			JSONObject jsonObject = new JSONObject(response);
			// optJSONObject returns null for a missing key or a non-object value, so neither case
			// raises an exception.
			JSONObject json = jsonObject.optJSONObject(cloudDeviceKey);
			if (json != null) {
				cloudDeviceInfo = new CloudDeviceInfo();
				// Missing keys fall back to defaults: 0 for numbers, NaN for the two doubles and
				// an empty string for text.
				cloudDeviceInfo.setDeviceId(json.optLong("id"));
				cloudDeviceInfo.setSerialNumber(json.optString("serial"));
				cloudDeviceInfo.setChannelCount(json.optInt("channelNo"));
				// Key names differ from setter names: ownerId goes through setDeviceName and
				// freeCloud through setQuality. Keep this mapping in step with the list parser.
				cloudDeviceInfo.setDeviceName(json.optString("ownerId"));
				cloudDeviceInfo.setLastUpdateTime(json.optLong("totalSize"));
				cloudDeviceInfo.setLatitude(json.optDouble("usedSize"));
				cloudDeviceInfo.setLongitude(json.optDouble("lockedSize"));
				cloudDeviceInfo.setDeviceState(json.optInt("totalDays"));
				cloudDeviceInfo.setAlarmLevel(json.optInt("coverType"));
				cloudDeviceInfo.setStorageType(json.optInt("enable"));
				cloudDeviceInfo.setFirmwareVersion(json.optString("createTime"));
				cloudDeviceInfo.setFirmwareCode(json.optString("updateTime"));
				cloudDeviceInfo.setOwnerName(json.optString("expireTime"));
				cloudDeviceInfo.setOwnerPhone(json.optString("expireDate"));
				cloudDeviceInfo.setSignalLevel(json.optInt("cloudType"));
				cloudDeviceInfo.setCoverUrl(json.optString("serviceType"));
				cloudDeviceInfo.setPreviewUrl(json.optString("recordPlan"));
				cloudDeviceInfo.setThumbnailUrl(json.optString("recordPlanDisplay"));
				cloudDeviceInfo.setStatus(json.optInt("status"));
				cloudDeviceInfo.setMode(json.optInt("validDate"));
				cloudDeviceInfo.setShareUrl(json.optString("firstFileDate"));
				cloudDeviceInfo.setDownloadUrl(json.optString("uuid"));
				cloudDeviceInfo.setExpireTime(json.optLong("currentTime"));
				cloudDeviceInfo.setQuality(json.optInt("freeCloud"));
				cloudDeviceInfo.setRotation(json.optInt("tryCloud"));
			}
		}
		return cloudDeviceInfo;
	}

}
