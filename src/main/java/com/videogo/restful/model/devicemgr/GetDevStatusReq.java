/*
 * Builds parameters for a device-status request: the common parameters plus "deviceSerialNo",
 * taken from a GetDevStatus input.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevStatus;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDevStatusReq
  extends BaseRequest
{
  GetDevStatus devStatusInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked, so baseInfo must be a GetDevStatus.
    this.devStatusInfo = ((GetDevStatus)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.devStatusInfo.getDeviceSerial()));
    return this.params;
  }
}
