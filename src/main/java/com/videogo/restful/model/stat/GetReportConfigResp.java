/*
 * Reads gather and gatherInterval into a StatReportConfigInfo, each defaulting to 0 when absent.
 * The result is null when parseResponse returns false.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.bean.resp.StatReportConfigInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReportConfigResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		StatReportConfigInfo statReportConfigInfo = null;
		if (parseResponse(response)) {
			JSONObject obj = new JSONObject(response);
			statReportConfigInfo = new StatReportConfigInfo();
			statReportConfigInfo.setGather(obj.optInt("gather"));
			statReportConfigInfo.setGatherInterval(obj.optInt("gatherInterval"));
		}
		return statReportConfigInfo;
	}
}
