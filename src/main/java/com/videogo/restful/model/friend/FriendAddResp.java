/*
 * Parses a friend-add reply into a FriendAddResult. When parseResponse succeeds the result is
 * never null. Its friend info and its add data are each filled by reflection only if the matching
 * friendInfo or data object is present, so either one can stay unset. When parseResponse returns
 * false the method returns null.
 */
package com.videogo.restful.model.friend;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.friend.FriendAddData;
import com.videogo.restful.bean.resp.friend.FriendAddResult;
import com.videogo.restful.bean.resp.friend.FriendInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendAddResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		FriendAddResult result = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			JSONObject friendInfoObj = obj.optJSONObject("friendInfo");
			result = new FriendAddResult();
			if (friendInfoObj != null) {
				FriendInfo fi = new FriendInfo();
				ReflectionUtils.fromJson(friendInfoObj, fi);
				result.setFriendInfo(fi);
			}
			
			JSONObject dataObj = obj.optJSONObject("data");
			if (dataObj != null) {
				FriendAddData data = new FriendAddData();
				ReflectionUtils.fromJson(dataObj, data);
				result.setAddData(data);
			}
		}
		return result;
	}

}
