/*
 * Builds parameters for deleting a device: the serial, a feature code taken from the verify code,
 * and two cloud flags taken from the delete status and the delete type.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelDev;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelDevReq
  extends BaseRequest
{
  private DelDev delDevInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked; baseInfo must be a DelDev.
    this.delDevInfo = ((DelDev)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.delDevInfo.getDeviceSerial()));
    this.params.add(new BasicNameValuePair("featureCode", this.delDevInfo.getVerifyCode()));
    // The status goes to "delCloudSubFlag" and the type to "delCloudFlag", each concatenated into
    // text.
    this.params.add(new BasicNameValuePair("delCloudSubFlag", this.delDevInfo.getDeleteStatus() + ""));
    this.params.add(new BasicNameValuePair("delCloudFlag", this.delDevInfo.getDeleteType() + ""));
    return this.params;
  }
}
