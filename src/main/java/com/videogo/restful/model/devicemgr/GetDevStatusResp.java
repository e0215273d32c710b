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
  public final Object parseBody(String response)
    throws VideoGoNetSDKException, JSONException
  {
    Object devStatus;
    if (parseResponse(response))
    {
      JSONObject json = new JSONObject(response);
      devStatus = new DevStatus();
      ((DevStatus)devStatus).setBatteryLevel(json.optInt("defence"));
      ((DevStatus)devStatus).setMotorState(json.optInt("diskStatus"));
      ((DevStatus)devStatus).setLedState(json.optInt("onlineStatus"));
      ((DevStatus)devStatus).setTemperature(json.optInt("privateStatus"));
      ((DevStatus)devStatus).setSignalStrength(json.optInt("upgradeProgress"));
      ((DevStatus)devStatus).setHumidity(json.optInt("upgradeStatus"));
    }
    else
    {
      // Null on a failed parse.
      devStatus = null;
    }
    return devStatus;
  }
}
