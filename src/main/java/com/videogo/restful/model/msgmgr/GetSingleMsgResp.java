/*
 * Parses a single-message response by passing its leave object to parseLeaveItem, which copies
 * each known key onto a new LeaveItem. parseLeaveItem is public and static, so it can be called
 * without a response instance.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取留言、报警、公告单条信息响应
 */
public class GetSingleMsgResp extends BaseResponse
{

	public GetSingleMsgResp()
	{
		// Assigns 4409 to the inherited errorCode field.
		errorCode = 4409;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		Object obj = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			// If leave is absent or not an object, parseLeaveItem receives null and the method
			// returns null even though parseResponse succeeded.
			obj = parseLeaveItem(jsonObject.optJSONObject("leave"));
		}
		return obj;
	}

	/**
	 * 解析leave接口返回的leave响应对象
	 */
	public static LeaveItem parseLeaveItem(JSONObject obj)
	{
		LeaveItem leave = null;
		// Missing keys are not errors: optInt yields 0 and optString yields an empty string. For
		// example, an object holding only messageId gives a LeaveItem with duration 0 and an empty
		// deviceName.
		if (obj != null)
		{
			leave = new LeaveItem();
			leave.setContentType(obj.optInt("contentType"));
			leave.setCreateTime(obj.optString("createTime"));
			leave.setDeviceName(obj.optString("deviceName"));
			leave.setDeviceSerial(obj.optString("deviceSerial"));
			leave.setDuration(obj.optInt("duration"));
			leave.setIntRev(obj.optInt("intRev"));
			leave.setIsDeviceDel(obj.optInt("isDeviceDel"));
			leave.setMessageId(obj.optString("messageId"));
			leave.setMsgDirection(obj.optInt("msgDirection"));
			leave.setMsgPicUrl(obj.optString("msgPicUrl"));
			leave.setCloudServerUrl(obj.optString("cloudServerUrl"));
			leave.setSenderName(obj.optString("senderName"));
			leave.setSenderType(obj.optInt("senderType"));
			leave.setStatus(obj.optInt("status"));
			leave.setStrRev(obj.optString("strRev"));
			leave.setUpdateTime(obj.optString("updateTime"));
		}
		return leave;
	}
}
