/*
 * Builds parameters for listing the cameras connected to a device: the common parameters plus the
 * device serial read from a BaseDevInfo.
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetConnectCameraListReq
  extends BaseRequest
{
  private BaseDevInfo devInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked, so baseInfo must be a BaseDevInfo.
    this.devInfo = ((BaseDevInfo)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerial", this.devInfo.getDeviceSerial()));
    return this.params;
  }
}
