/*
 * Builds parameters for fetching a device's detectors. It sends the device serial and a "sort"
 * value, which is the input's enabled field converted with String.valueOf.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDetectrosInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDevDetectorReq
  extends BaseRequest
{
  /**
   * This package-private field holds the last input and is reassigned on each buildParams call.
   */
  GetDetectrosInfo detectorsInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    this.detectorsInfo = ((GetDetectrosInfo)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.detectorsInfo.getDeviceSerial()));
    this.params.add(new BasicNameValuePair("sort", String.valueOf(this.detectorsInfo.enabled)));
    return this.params;
  }
}
