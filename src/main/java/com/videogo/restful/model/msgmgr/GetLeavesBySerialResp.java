/*
 * Parses one device's leave messages into a LeavesMsgBySerialInfo that holds a total count and a
 * list of items. leaves is optional here, so when it is absent the item list is simply empty. Each
 * element becomes a LeaveItem through GetSingleMsgResp.parseLeaveItem. Null results are dropped,
 * so the list can be shorter than the array.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.bean.resp.LeavesMsgBySerialInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLeavesBySerialResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException,
			JSONException {
		LeavesMsgBySerialInfo result = null;
		if (parseResponse(response)) {
			result = new LeavesMsgBySerialInfo();
			JSONObject obj = new JSONObject(response);
			result.setTotal(obj.optInt("totalCount"));
			JSONArray labsArray = obj.optJSONArray("leaves");
			List<LeaveItem> items = new ArrayList<LeaveItem>();
			if (labsArray != null) {
				for (int i = 0; i < labsArray.length(); i++) {
					JSONObject itemObj = labsArray.getJSONObject(i);
					LeaveItem item = GetSingleMsgResp.parseLeaveItem(itemObj);
					if (item != null) {
						items.add(item);
					}
				}
			}
			result.setItems(items);
		}
		return result;
	}
	
	{
		this.errorCode = 4418;
	}
}
