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
    // Each response type sets its own errorCode at construction.
    this.errorCode = 4209;
  }

  @Override
  public final Object parseBody(String paramString)
    throws VideoGoNetSDKException, JSONException
  {
    Object localObject2;
    // Null on a failed parse. Both cameraInfos and deviceInfo are required keys; a missing one
    // throws JSONException.
    if (parseResponse(paramString))
    {
      localObject2 = new AddData();
      ArrayList localArrayList = new ArrayList();
      JSONObject localJSONObject = new JSONObject(paramString);
      JSONArray localJSONArray = localJSONObject.getJSONArray("cameraInfos");
      int i = 0;
      // An empty cameraInfos array gives an empty camera list, not null.
      while (i < localJSONArray.length())
      {
        CameraItem localCameraItem = new CameraItem();
        ReflectionUtils.fromJson(localJSONArray.getJSONObject(i), localCameraItem);
        localArrayList.add(localCameraItem);
        i += 1;
      }
      DeviceItem localDeviceItem = new DeviceItem();
      ReflectionUtils.fromJson(localJSONObject.getJSONObject("deviceInfo"), localDeviceItem);
      ((AddData)localObject2).setDevice(localDeviceItem);
      ((AddData)localObject2).setCameraList(localArrayList);
    }
    else
    {
      localObject2 = null;
    }
    return localObject2;
  }
}
