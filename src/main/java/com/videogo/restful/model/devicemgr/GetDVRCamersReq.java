/*
 * Builds parameters for fetching a DVR's cameras: the common parameters plus the device serial
 * under "deviceSerialNo".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDVRCamers;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDVRCamersReq
  extends BaseRequest
{
  private GetDVRCamers dvrCamersInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked, so baseInfo must be a GetDVRCamers.
    this.dvrCamersInfo = ((GetDVRCamers)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerialNo", this.dvrCamersInfo.getDeviceSerial()));
    return this.params;
  }
}
