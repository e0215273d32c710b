/*
 * Parses follower counts into one FollowerCount created in the constructor and returned by every
 * parseBody call. A failed parseResponse therefore returns the earlier or zero values instead of
 * null.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.FollowerCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFollowerCountResp extends BaseResponse {
	private FollowerCount followerCount;
	
	public GetFollowerCountResp() {
		followerCount = new FollowerCount();
		errorCode = 4566;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			followerCount.followingCount = obj.optInt("newCount");
			followerCount.fansCount = obj.optInt("totalCount");
		}
		
		return followerCount;
	}
}
