/*
 * Parses a list of alarm messages into an AlarmData. Each element of the alarms array becomes an
 * AlarmItem filled by reflection, kept in reply order. The items are stored on the result together
 * with two counts read from the top level of the reply, and the method returns null when
 * parseResponse is false.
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

public class GetAlarmListResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException,
			JSONException {
		AlarmData result = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			// alarms is required: getJSONArray throws JSONException when it is absent, but an
			// empty array gives an empty item list.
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
		// This initializer runs on every construction and sets the inherited errorCode field to
		// this response type's value.
		this.errorCode = 4401;
	}

}
