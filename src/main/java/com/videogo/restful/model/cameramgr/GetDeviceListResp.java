/*
 * Turns a response text into a list of DeviceItems. parseBody first passes the raw text to
 * parseResponse. Only when that returns true does it parse the text again as a JSON object and
 * give its "deviceInfos" array to parseDeviceList; otherwise it returns null. parseDeviceList is
 * public and static, so callers can also use it on an array they already hold.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses "deviceInfos" into DeviceItems.
 */
public class GetDeviceListResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        if (parseResponse(response)) {
            JSONArray devices = new JSONObject(response).optJSONArray("deviceInfos");
            // A missing or non-array "deviceInfos" yields null from optJSONArray, which is swapped
            // for an empty array, so the result is an empty list rather than null.
            return parseDeviceList(devices == null ? new JSONArray() : devices);
        }
        return null;
    }

    /**
     * Builds one DeviceItem per element in array order; the argument must not be null, and an
     * element that is not an object makes getJSONObject throw, which ends the whole parse.
     */
    public static List<DeviceItem> parseDeviceList(JSONArray deviceInfos) throws JSONException {
        List<DeviceItem> list = new ArrayList<DeviceItem>();
        for (int i = 0; i < deviceInfos.length(); i++) {
            DeviceItem item = new DeviceItem();
            ReflectionUtils.fromJson(deviceInfos.getJSONObject(i), item);
            list.add(item);
        }
        return list;
    }
}
