/*
 * Parses an add-device response into an AddData holding one DeviceItem and a list of CameraItem
 * objects. ReflectionUtils.fromJson fills each item from the JSON. The method returns null when
 * parseResponse rejects the response.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDevResp
  extends BaseResponse
{
  public AddDevResp()
  {
    // The constructor sets the inherited errorCode field to 4209 before any parsing happens.
    this.errorCode = 4209;
  }

  @Override
  public final Object parseBody(String response)
    throws VideoGoNetSDKException, JSONException
  {
    Object addData;
    if (parseResponse(response))
    {
      addData = new AddData();
      ArrayList cameraList = new ArrayList();
      JSONObject json = new JSONObject(response);
      // Both "cameraInfos" and "deviceInfo" are required; if either is missing, the getter throws
      // JSONException and no AddData is returned. An empty camera array gives an empty list.
      JSONArray cameraInfos = json.getJSONArray("cameraInfos");
      int i = 0;
      while (i < cameraInfos.length())
      {
        CameraItem cameraItem = new CameraItem();
        ReflectionUtils.fromJson(cameraInfos.getJSONObject(i), cameraItem);
        cameraList.add(cameraItem);
        i += 1;
      }
      DeviceItem deviceItem = new DeviceItem();
      ReflectionUtils.fromJson(json.getJSONObject("deviceInfo"), deviceItem);
      ((AddData)addData).setDevice(deviceItem);
      ((AddData)addData).setCameraList(cameraList);
    }
    else
    {
      addData = null;
    }
    return addData;
  }
}
