/*
 * Builds parameters for adding a device: the common parameters plus the serial, sent as
 * "deviceSerialNo", and the verify code, sent as "validateCode".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddDev;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddDevReq
  extends BaseRequest
{
  private AddDev addDevInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked; any input that is not an AddDev throws ClassCastException.
    this.addDevInfo = ((AddDev)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.addDevInfo.getDeviceSerial()));
    this.params.add(new BasicNameValuePair("validateCode", this.addDevInfo.getVerifyCode()));
    return this.params;
  }
}
