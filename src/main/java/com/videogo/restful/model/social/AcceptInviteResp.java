/*
 * Parses the reply to accepting an invitation into a DeviceCameraInfo, filling its camera and
 * device parts from optional nested JSON objects.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceCameraInfo;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptInviteResp extends BaseResponse {
  public AcceptInviteResp(){
    // Replaces the inherited error code with the value specific to this response.
    this.errorCode = 4562;
  }

  @Override
  public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
    DeviceCameraInfo deviceCameraInfo = null;
    // Returns null when parseResponse rejects the data; otherwise the body is parsed again as a
    // JSON object.
    if(parseResponse(responseData)){
      JSONObject json = new JSONObject(responseData);
      deviceCameraInfo = new DeviceCameraInfo();
      JSONObject cameraInfo = json.optJSONObject("cameraInfo");
      // A missing cameraInfo or deviceInfo leaves that part unset, so a reply with neither yields
      // an empty DeviceCameraInfo rather than null.
      if(cameraInfo!=null){
        CameraItem cameraItem = new CameraItem();
        ReflectionUtils.fromJson(cameraInfo,cameraItem);
        deviceCameraInfo.setCameraItem(cameraItem);
      }
      JSONObject deviceInfo = json.optJSONObject("deviceInfo");
      if (deviceInfo!=null){
        DeviceItem deviceItem = new DeviceItem();
        ReflectionUtils.fromJson(deviceInfo,deviceItem);
        deviceCameraInfo.setDeviceItem(deviceItem);
      }
    }
    return deviceCameraInfo;
  }
}
