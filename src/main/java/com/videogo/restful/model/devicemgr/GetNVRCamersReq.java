/*
 * Builds parameters for fetching an NVR's cameras: the common parameters plus the device serial
 * under "deviceSerialNo".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetNVRCamers;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetNVRCamersReq
  extends BaseRequest
{
  private GetNVRCamers nvrCamersInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked, so baseInfo must be a GetNVRCamers.
    this.nvrCamersInfo = ((GetNVRCamers)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.nvrCamersInfo.getDeviceSerial()));
    return this.params;
  }
}
