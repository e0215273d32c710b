/*
 * Parses the current share list for a camera into a ShareCameraInfo, building one ShareCameraItem
 * per shareArray element with the same field mapping as GetAllShareInfoResp.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.resp.ShareCameraInfo;
import com.videogo.restful.bean.resp.ShareCameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraCurrentShareInfoResp extends BaseResponse {
	
	public GetCameraCurrentShareInfoResp(){
		// Sets this response's own error code, which differs from the other share responses.
		this.errorCode = 4551;
	}

	@Override
	public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
		ShareCameraInfo shareCameraInfo = null;
		String itemKey = "shareArray";
		if (parseResponse(responseData)) {
			JSONObject json = new JSONObject(responseData);
			shareCameraInfo = new ShareCameraInfo();
			// Missing serverTime or shareArray throws JSONException, so callers get a complete
			// result, null on a failed parseResponse, or an exception.
			shareCameraInfo.setServerTime(json.getString("serverTime"));
			JSONArray jsonArray = json.getJSONArray(itemKey);
			List<ShareCameraItem> items = new ArrayList<ShareCameraItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				ShareCameraItem sci = new ShareCameraItem();
				sci.setUuid(item.optString("uuid"));
				sci.setBeginTime(item.optString("beginTime"));
				sci.setEndTime(item.optString("endTime"));
				// The JSON key is deviceSN in upper case; optInt and optString give 0 and an empty
				// string when a key is absent.
				sci.setDeviceSn(item.optString("deviceSN"));
				sci.setChannelNo(item.optInt("channelNo"));
				sci.setPassword(item.optString("password"));
				sci.setViewedCount(item.optInt("viewedCount"));
				sci.setViewingCount(item.optInt("viewingCount"));
				sci.setLikeCount(item.optInt("likeCount"));
				sci.setUrl(item.optString("url"));
				items.add(sci);
			}
			shareCameraInfo.setItems(items);
		}
		return shareCameraInfo;
	}

}
