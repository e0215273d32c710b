/*
 * Parses a user's comment messages from the list array into MessageComment objects. Each takes id,
 * content and objectType from the item, and the video, cover, avatar and nickname fields from its
 * nested object.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.MessageComment;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageCommentResp extends BaseResponse {
	/**
	 * Created once per instance and appended to on every successful parseBody, so reusing an
	 * instance keeps earlier comments. It is returned even when parseResponse fails.
	 */
	private List<MessageComment> comments;
	
	public GetMessageCommentResp() {
		comments = new ArrayList<MessageComment>();
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			JSONArray list = obj.getJSONArray("list");
			for(int i = 0; i < list.length(); i++){
				MessageComment comment = new MessageComment();
				JSONObject item = list.getJSONObject(i);
				comment.messageId = item.getString("id");
				comment.content = item.getString("content");
				comment.objectType = item.optInt("objectType");
				JSONObject object = item.optJSONObject("object");
				// A missing object becomes an empty one, so the optString calls below return empty
				// strings instead of failing.
				if (object == null) {
					object = new JSONObject();
				}
				comment.picUrl = object.optString("videoCoverUrl");
				comment.userAvatar = object.optString("ownerAvatar");
				comment.name = object.optString("nickname");
				comment.videoUrl = object.optString("videoFileUrl");
				comment.videoId = object.optString("videoId");
				comments.add(comment);
			}
		}
		
		return comments;
	}

}
