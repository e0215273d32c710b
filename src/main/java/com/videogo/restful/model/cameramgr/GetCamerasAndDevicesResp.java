/*
 * Turns a successful combined response into one CamerasAndDevices object by handing the camera
 * array to GetCameraListResp.parseCameraList and the device array to
 * GetDeviceListResp.parseDeviceList.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCamerasAndDevicesResp extends BaseResponse{

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		Object obj = null;
		// When parseResponse returns false, the method returns null instead of an empty object.
		if(parseResponse(response)){
			JSONObject jsonObject = new JSONObject(response);
			CamerasAndDevices camerasAndDevices = new CamerasAndDevices();
			JSONArray cameraInfos = jsonObject.optJSONArray("cameraInfos");
			// A missing array means its setter is never called, so a result can hold cameras
			// without devices or the reverse.
			if(cameraInfos != null){
				camerasAndDevices.setCameras(GetCameraListResp.parseCameraList(cameraInfos));
			}
			JSONArray deviceInfos = jsonObject.optJSONArray("deviceInfos");
			if(deviceInfos != null){
				camerasAndDevices.setDevices(GetDeviceListResp.parseDeviceList(deviceInfos));
			}
			obj = camerasAndDevices;
		}
		return obj;
	}

}
