/*
 * Parses a device-status response into a DeviceInfoEx. It holds defence, disk status, online
 * status, privacy status, upgrade progress and upgrade status. The method returns null when
 * parseResponse rejects the response.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDevStatusResp
  extends BaseResponse
{
  public GetDevStatusResp()
  {
    // The constructor sets the inherited errorCode field to 4203.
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
      // optInt and optString do not throw on missing keys, so absent numbers become 0 and an
      // absent diskStatus becomes "". Two keys map to different setter names: "onlineStatus" goes
      // to setStatus and "privateStatus" to setPrivacyStatus.
      devStatus = new DeviceInfoEx();
      ((DeviceInfoEx)devStatus).setDefence(json.optInt("defence"));
      ((DeviceInfoEx)devStatus).setDiskStatus(json.optString("diskStatus"));
      ((DeviceInfoEx)devStatus).setStatus(json.optInt("onlineStatus"));
      ((DeviceInfoEx)devStatus).setPrivacyStatus(json.optInt("privateStatus"));
      ((DeviceInfoEx)devStatus).setUpgradeProgress(json.optInt("upgradeProgress"));
      ((DeviceInfoEx)devStatus).setUpgradeStatus(json.optInt("upgradeStatus"));
    }
    else
    {
      devStatus = null;
    }
    return devStatus;
  }
}
