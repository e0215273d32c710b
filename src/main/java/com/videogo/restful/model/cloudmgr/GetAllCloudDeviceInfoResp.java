/*
 * Parses a successful response into a list of CloudDeviceInfo, one for each object in the
 * cloudDevices array, copying each JSON key into a fixed setter. A failed parseResponse gives
 * null, while a missing array gives an empty list.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.CloudDeviceInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取所有设备信息
 *
 */
public class GetAllCloudDeviceInfoResp extends BaseResponse{
	
	/**
	 * Key of the array that parseBody reads from the response.
	 */
	public static String cloudDevicesKey = "cloudDevices";

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<CloudDeviceInfo> cloudDeviceInfos = null;
		if (parseResponse(response)) {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray cloudDevices = jsonObject.optJSONArray(cloudDevicesKey);
			cloudDeviceInfos = new ArrayList<CloudDeviceInfo>();
			// The null test sits in the loop condition, so an absent array ends the loop at once
			// and the empty list is returned.
			for (int i = 0; cloudDevices != null && i < cloudDevices.length(); i++) {
				JSONObject json = cloudDevices.getJSONObject(i);
				if (json != null) {
					CloudDeviceInfo cloudDeviceInfo = new CloudDeviceInfo();
					// Every field is read with an opt getter, so a missing key gives 0 for
					// numbers, NaN for the two doubles and an empty string for text instead of an
					// exception.
					cloudDeviceInfo.setDeviceId(json.optLong("id"));
					cloudDeviceInfo.setSerialNumber(json.optString("serial"));
					cloudDeviceInfo.setChannelCount(json.optInt("channelNo"));
					// Keys and setters do not share names: ownerId is stored through setDeviceName
					// and totalSize through setLastUpdateTime. GetCloudDeviceInfoResp uses the
					// same pairing, so keep the two in step.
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
					
					// Devices are appended in array order.
					cloudDeviceInfos.add(cloudDeviceInfo);
				}
			}
		}
		return cloudDeviceInfos;
	}

}
