/*
 * Parses a page of alarm messages into an AlarmData. Each element of the alarms array becomes an
 * AlarmItem filled by reflection, kept in array order. The item list is stored on the result along
 * with two counts read from the top-level object.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlarmData;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmsGetPageResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		AlarmData result = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			// getJSONArray throws JSONException when alarms is missing, so a successful reply must
			// include that array, even if it is empty.
			JSONArray alms = obj.getJSONArray("alarms");
			result = new AlarmData();
			result.setPageNo(obj.optInt("recvCount"));
			result.setPageSize(obj.optInt("totalCount"));
			
			List<AlarmItem> alarmItems = new ArrayList<AlarmItem>();
			for (int i = 0; i < alms.length(); i++) {
				JSONObject labObject = alms.getJSONObject(i);
				AlarmItem item = new AlarmItem();
				ReflectionUtils.fromJson(labObject, item);
				alarmItems.add(item); 
			}
			result.setAlarmItems(alarmItems);
		}
		return result;
	}
	
	{
		// This initializer sets the inherited errorCode field on every instance of this response
		// type.
		this.errorCode = 4416;
	}
}
