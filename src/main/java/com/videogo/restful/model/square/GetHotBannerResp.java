/*
 * Turns a hot-banner response into a list of HotBannerItem objects. parseBody first checks the
 * response with parseResponse and returns null if it fails. parseBannerItems then maps each
 * element of the data array onto an item by reflection. Where an item carries a video string, that
 * string is parsed as a second JSON object into a SquareVideoInfo and attached to the item.
 */
package com.videogo.restful.model.square;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.HotBannerItem;
import com.videogo.restful.bean.resp.square.SquareVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotBannerResp extends BaseResponse {
	
	public GetHotBannerResp() {
		errorCode = 4202;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			JSONArray videos = obj.optJSONArray("data");
			return parseBannerItems(videos);
		}
		
		return null;
	}
	
	private static List<HotBannerItem> parseBannerItems(JSONArray bannerArray) throws JSONException {
		List<HotBannerItem> bannerItems = new ArrayList<HotBannerItem>();
		
		if(bannerArray == null){
			return bannerItems;
		}
		
		for(int i = 0; i < bannerArray.length(); i++){
			HotBannerItem b = new HotBannerItem();
			JSONObject bannerObj = bannerArray.getJSONObject(i);
			ReflectionUtils.fromJson(bannerObj, b);
			// 视频信息以 JSON 字符串形式内嵌在广告项中
			if(b.getVideo() != null && !b.getVideo().equals("null")){
				// Items whose video is null or the literal text "null" get no video info. Any
				// other video text that is not valid JSON throws JSONException and aborts the
				// whole list.
				JSONObject videoObj = new JSONObject(b.getVideo());
				SquareVideoInfo videoItem = new SquareVideoInfo();
				ReflectionUtils.fromJson(videoObj, videoItem);
				b.setVideoInfo(videoItem);
			}
			
			bannerItems.add(b);
		}
		return bannerItems;
	}
}
