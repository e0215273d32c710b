/*
 * Builds parameters for a device-info request: the common parameters plus the serial under
 * "deviceSerialNo", read from a GetDevInfo.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDevInfoReq
  extends BaseRequest
{
  private GetDevInfo devInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked; any other BaseInfo type throws ClassCastException.
    this.devInfo = ((GetDevInfo)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.devInfo.getDeviceSerial()));
    return this.params;
  }
}
