/*
 * Parses a camera search result into a HuaweiSearchCamera that holds real cameras, demo cameras
 * and a total count. Real cameras go through GetCameraListResp.parseCameraList, and each demo
 * camera is filled by reflection into a SquareCameraInfo. parseResponse is not called, so the JSON
 * is read directly.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.HuaweiSearchCamera;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCameraByNameReq extends BaseResponse {

	@Override
	public final Object parseBody(String data) throws VideoGoNetSDKException, JSONException {
		JSONObject jsonObject = new JSONObject(data);

		HuaweiSearchCamera searchCamera = new HuaweiSearchCamera();
		// Either array may be absent, and its setter is then never called.
		JSONArray cameras = jsonObject.optJSONArray("cameras");
		if (cameras != null) {
			searchCamera.setCameras(GetCameraListResp.parseCameraList(cameras));
		}
		JSONArray demoCameras = jsonObject.optJSONArray("demoCameras");
		if (demoCameras != null) {
			List<SquareCameraInfo> squareCameras = new ArrayList<SquareCameraInfo>();
			// Demo cameras keep the order of the array.
			for (int i = 0; i < demoCameras.length(); i++) {
				JSONObject json = demoCameras.getJSONObject(i);
				SquareCameraInfo squareCamera = new SquareCameraInfo();
				ReflectionUtils.fromJson(json, squareCamera);
				squareCameras.add(squareCamera);
			}
			searchCamera.setSquareCameras(squareCameras);
		}
		// getInt throws JSONException when number is missing, so this key is required.
		searchCamera.setTotal(jsonObject.getInt("number"));
		return searchCamera;
	}

}
