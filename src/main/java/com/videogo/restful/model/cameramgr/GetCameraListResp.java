/*
 * Turns a response text into a list of CameraItems. parseBody first passes the raw text to
 * parseResponse. Only when that returns true does it parse the text again as a JSON object and
 * hand its "cameraInfos" array to parseCameraList; otherwise it returns null. parseCameraList is
 * public and static, so it can also fill items from an array already taken from elsewhere.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses "cameraInfos" into CameraItems.
 */
public class GetCameraListResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        if (parseResponse(response)) {
            JSONArray cameras = new JSONObject(response).optJSONArray("cameraInfos");
            // optJSONArray gives null when the key is missing or is not an array, so both cases
            // become an empty list rather than null.
            return parseCameraList(cameras == null ? new JSONArray() : cameras);
        }
        return null;
    }

    /**
     * Builds one CameraItem per element in array order; the argument must not be null, and a
     * non-object element makes getJSONObject throw, which aborts the whole list.
     */
    public static List<CameraItem> parseCameraList(JSONArray cameraInfos) throws JSONException {
        List<CameraItem> list = new ArrayList<CameraItem>();
        for (int i = 0; i < cameraInfos.length(); i++) {
            CameraItem item = new CameraItem();
            ReflectionUtils.fromJson(cameraInfos.getJSONObject(i), item);
            list.add(item);
        }
        return list;
    }
}
