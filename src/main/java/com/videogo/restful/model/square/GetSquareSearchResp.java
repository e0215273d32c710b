/*
 * Parses a keyword search response into a SearchResultInfo. currentTime goes into the total, and
 * the records array inside data becomes a list of SquareVideoInfo built by reflection in
 * parseVideoInfos. A failed parseResponse yields null.
 */
package com.videogo.restful.model.square;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.SearchResultInfo;
import com.videogo.restful.bean.resp.square.SquareVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *  筛选某个关键字的的视频
 *
 */
public class GetSquareSearchResp extends BaseResponse {

	public GetSquareSearchResp() {
		errorCode = 4202;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		SearchResultInfo searchResultInfo = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			searchResultInfo = new SearchResultInfo();
			searchResultInfo.setTotal(obj.getLong("currentTime"));
			// data is read as a string and then parsed again, so it must be present and its text
			// must form a JSON object, or JSONException aborts the parse. A missing records array
			// inside it just gives an empty list.
			JSONObject data = new JSONObject(obj.getString("data"));
			JSONArray videos = data.optJSONArray("records");
			List<SquareVideoInfo> videoInfos = parseVideoInfos(videos);
			
			searchResultInfo.setVideos(videoInfos);
		}
		
		return searchResultInfo;
	}
	
	private static List<SquareVideoInfo> parseVideoInfos(JSONArray videoArray) throws JSONException {
		List<SquareVideoInfo> videoInfos = new ArrayList<SquareVideoInfo>();
		
		if(videoArray == null){
			return videoInfos;
		}
		
		for(int i = 0; i < videoArray.length(); i++){
			SquareVideoInfo b = new SquareVideoInfo();
			ReflectionUtils.fromJson(videoArray.getJSONObject(i), b);
			
			videoInfos.add(b);
		}
		
		return videoInfos;
	}
}
