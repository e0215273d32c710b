/*
 * Parses the user's video list by joining two arrays, demoCameras first and then videoRecords.
 * parseVideoInfos maps each element into a BaseVideoInfo by reflection. The combined list is
 * returned, or null when parseResponse fails.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.BaseVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyVideoListResp extends BaseResponse {
	private List<BaseVideoInfo> videoList = null ;
	
	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		if (parseResponse(response)) {
			// A new list is made on each successful call, so the field holds only the latest
			// result. A missing array adds nothing.
			videoList = new ArrayList<BaseVideoInfo>();
			JSONObject obj = new JSONObject(response);
			JSONArray demoCameras = obj.optJSONArray("demoCameras");
			List<BaseVideoInfo> demoCameraInfos = parseVideoInfos(demoCameras);
			videoList.addAll(demoCameraInfos);
			
			JSONArray videoRecords = obj.optJSONArray("videoRecords");
			List<BaseVideoInfo> videoRecordInfos = parseVideoInfos(videoRecords);
			videoList.addAll(videoRecordInfos);
			
			return videoList;
		}
		
		return null;
	}

	
	private static List<BaseVideoInfo> parseVideoInfos(JSONArray videoArray) throws JSONException {
		List<BaseVideoInfo> videoInfos = new ArrayList<BaseVideoInfo>();
		if(videoArray == null){
			return videoInfos;
		}
		for(int i = 0; i < videoArray.length(); i++){
			BaseVideoInfo b = new BaseVideoInfo();
			// getJSONObject throws JSONException for a non-object element, which aborts the whole
			// parse.
			ReflectionUtils.fromJson(videoArray.getJSONObject(i), b);
			videoInfos.add(b);
		}
		
		return videoInfos;
	}
}
