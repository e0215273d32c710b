/*
 * Builds parameters for removing an IPC from a device: the device serial, the second serial as
 * "ipcSerial" and the channel number, after the common parameters. Unlike AddIpcReq, no password
 * is sent.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeviceAuthInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteIpcReq
  extends BaseRequest
{
  private DeviceAuthInfo ipcInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    List<NameValuePair> result;
    // Any input that is not a DeviceAuthInfo returns null, after the common parameters have been
    // added.
    if ((baseInfo instanceof DeviceAuthInfo))
    {
      this.ipcInfo = ((DeviceAuthInfo)baseInfo);
      this.params.add(new BasicNameValuePair("deviceSerial", this.ipcInfo.getDeviceSerial()));
      this.params.add(new BasicNameValuePair("ipcSerial", this.ipcInfo.getDeviceSerial2()));
      this.params.add(new BasicNameValuePair("channelNo", this.ipcInfo.getChannelNo() + ""));
      result = this.params;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
