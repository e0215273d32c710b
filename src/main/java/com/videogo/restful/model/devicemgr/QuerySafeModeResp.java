/*
 * Turns the reply to a safe mode plan query into a list of DeviceSafeModePlan objects, each filled
 * by ReflectionUtils.fromJson from one JSON object of the safeModePlan array.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.videogo.device.DeviceSafeModePlan;
import com.videogo.restful.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads "safeModePlan" into DeviceSafeModePlans.
 */
public class QuerySafeModeResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        // Stays null when parseResponse rejects the reply; an accepted reply without a
        // safeModePlan array gives an empty list instead.
        List<DeviceSafeModePlan> plans = null;
        if (parseResponse(response)) {
            plans = new ArrayList<DeviceSafeModePlan>();
            JSONArray array = new JSONObject(response).optJSONArray("safeModePlan");
            for (int i = 0; array != null && i < array.length(); i++) {
                DeviceSafeModePlan plan = new DeviceSafeModePlan();
                ReflectionUtils.fromJson(array.getJSONObject(i), plan);
                plans.add(plan);
            }
        }
        return plans;
    }
}
