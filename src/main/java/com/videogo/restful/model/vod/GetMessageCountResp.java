/*
 * Maps the counts in the message object, keyed by the strings 1 to 4, to alarm, leave-message,
 * system and notice counts. They go on one MessageCount that is returned whatever parseResponse
 * reports.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.MessageCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageCountResp extends BaseResponse {
	private MessageCount messageCount;
	
	public GetMessageCountResp() {
		messageCount = new MessageCount();
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			JSONObject message = obj.optJSONObject("message");
			// With no message object, all four counts are set to 0.
			if (message == null) {
				message = new JSONObject();
			}
			messageCount.alarmCount = message.optInt("1");
			messageCount.leaveMessageCount = message.optInt("2");
			messageCount.systemCount = message.optInt("3");
			messageCount.noticeCount = message.optInt("4");
		}
		
		return messageCount;
	}
}
