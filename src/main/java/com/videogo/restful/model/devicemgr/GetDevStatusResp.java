package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DevStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDevStatusResp
  extends BaseResponse
{
  public GetDevStatusResp()
  {
    this.errorCode = 4203;
  }

  @Override
  public final Object parseBody(String paramString)
    throws VideoGoNetSDKException, JSONException
  {
    Object localObject;
    if (parseResponse(paramString))
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      localObject = new DevStatus();
      ((DevStatus)localObject).setBatteryLevel(localJSONObject.optInt("defence"));
      ((DevStatus)localObject).setMotorState(localJSONObject.optInt("diskStatus"));
      ((DevStatus)localObject).setLedState(localJSONObject.optInt("onlineStatus"));
      ((DevStatus)localObject).setTemperature(localJSONObject.optInt("privateStatus"));
      ((DevStatus)localObject).setSignalStrength(localJSONObject.optInt("upgradeProgress"));
      ((DevStatus)localObject).setHumidity(localJSONObject.optInt("upgradeStatus"));
    }
    else
    {
      // Null on a failed parse.
      localObject = null;
    }
    return localObject;
  }
}
