/*
 * Parses a square message list. Each element of data holds a message object, mapped by reflection
 * into a SquareMessage, and an optional video object, mapped into a SquareVideoInfo and stored on
 * that message. The result is null when parseResponse fails and an empty list when data is
 * missing.
 */
package com.videogo.restful.model.square;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.SquareMessage;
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
 *  广场消息列表
 *
 */
public class GetSquareMessageListResp extends BaseResponse {

	public GetSquareMessageListResp() {
		errorCode = 5110;
	}
	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<SquareMessage> messages = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);

			JSONArray data = obj.optJSONArray("data");
			messages = new ArrayList<SquareMessage>();
			
			if(data == null){
				return messages;
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject messageInfo = data.optJSONObject(i);
				// Elements that are not objects, or that lack a message object, are skipped
				// without failing the parse, so the list can be shorter than data.
				if(messageInfo == null){
					continue;
				}
				JSONObject message = messageInfo.optJSONObject("message");
				if(message == null){
					continue;
				}
				SquareMessage m = new SquareMessage();
				ReflectionUtils.fromJson(message, m);
				JSONObject videoJSON = messageInfo.optJSONObject("video");
				if(videoJSON != null){
					SquareVideoInfo v = new SquareVideoInfo();
					ReflectionUtils.fromJson(videoJSON, v);
					m.video = v;
				}
				
				messages.add(m);
			}
		}
		return messages;
	}
}
