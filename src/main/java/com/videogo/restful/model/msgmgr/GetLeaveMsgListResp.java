/*
 * Parses a page of leave messages into a LeaveData, copying each element of the leaves array field
 * by field onto a LeaveItem. Items are inserted at the front of the list, so the stored order is
 * the reverse of the reply's order. A missing field inside an element falls back to its opt
 * default, while a missing leaves array throws JSONException. When parseResponse returns false the
 * method returns null.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveData;
import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLeaveMsgListResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException,
			JSONException {
		LeaveData data = null;
		if (this.parseResponse(response)) {
			data = new LeaveData();
			JSONObject ret = new JSONObject(response);
			data.setTotalCount(ret.optInt("recvCount"));
			data.setPageSize(ret.optInt("totalCount"));
			
			// 解析留言列表
			List<LeaveItem> leaveItems = new ArrayList<LeaveItem>();
			JSONArray array = ret.getJSONArray("leaves");
			for (int i = 0; i < array.length(); i++) {
				JSONObject leaveObj = array.getJSONObject(i);
				LeaveItem leaveItem = new LeaveItem();
				leaveItem.setContentType(leaveObj.optInt("contentType"));
				leaveItem.setCreateTime(leaveObj.optString("createTime"));
				leaveItem.setDeviceName(leaveObj.optString("deviceName"));
				leaveItem.setDeviceSerial(leaveObj.optString("deviceSerial"));
				leaveItem.setDuration(leaveObj.optInt("duration"));
				leaveItem.setIntRev(leaveObj.optInt("intRev"));
				leaveItem.setIsDeviceDel(leaveObj.optInt("isDeviceDel"));
				leaveItem.setMessageId(leaveObj.optString("messageId"));
				leaveItem.setMsgDirection(leaveObj.optInt("msgDirection"));
				leaveItem.setMsgPicUrl(leaveObj.optString("msgPicUrl"));
				leaveItem.setCloudServerUrl(leaveObj.optString("cloudServerUrl"));
				leaveItem.setSenderName(leaveObj.optString("senderName"));
				leaveItem.setSenderType(leaveObj.optInt("senderType"));
				leaveItem.setStatus(leaveObj.optInt("status"));
				leaveItem.setStrRev(leaveObj.optString("strRev"));
				leaveItem.setUpdateTime(leaveObj.optString("updateTime"));
				// Inserting at index 0 reverses the order, so reply elements A, B, C are stored as
				// C, B, A. Each insert shifts the whole ArrayList, so the cost grows with the
				// square of the page size.
				leaveItems.add(0, leaveItem);
			}
			
			data.setItems(leaveItems);
		}
		return data;
	}
	
	{
		// This initializer sets the inherited errorCode field whenever an instance is created.
		this.errorCode = 4408;
	}
}
