/*
 * Builds a HotChannelInfo from a hot-channel response. Once parseResponse succeeds, parseBody
 * copies the top-level currentTime into the total and passes the data array to parseVideoInfos,
 * which maps each element into a SquareVideoInfo by reflection. When parseResponse returns false
 * the result is null.
 */
package com.videogo.restful.model.square;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.HotChannelInfo;
import com.videogo.restful.bean.resp.square.SquareVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotChannelResp extends BaseResponse {
	
	public GetHotChannelResp() {
		errorCode = 4202;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		HotChannelInfo hotChannelInfo = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			hotChannelInfo = new HotChannelInfo();
			// getLong throws JSONException when currentTime is absent or not numeric, so the whole
			// parse fails instead of defaulting to zero.
			hotChannelInfo.setTotal(obj.getLong("currentTime"));
			JSONArray videos = obj.optJSONArray("data");
			List<SquareVideoInfo> videoInfos = parseVideoInfos(videos);
			hotChannelInfo.setVideos(videoInfos);
		}
		
		return hotChannelInfo;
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
