/*
 * Builds parameters for attaching an IPC to a device. After the common parameters it sends the
 * device serial, the second serial as "ipcSerial", the channel number and the IPC password.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeviceAuthInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddIpcReq
  extends BaseRequest
{
  private DeviceAuthInfo ipcInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    List<NameValuePair> result;
    // Any input that is not a DeviceAuthInfo returns null, with the common parameters already
    // added to params.
    if ((baseInfo instanceof DeviceAuthInfo))
    {
      this.ipcInfo = ((DeviceAuthInfo)baseInfo);
      this.params.add(new BasicNameValuePair("deviceSerial", this.ipcInfo.getDeviceSerial()));
      this.params.add(new BasicNameValuePair("ipcSerial", this.ipcInfo.getDeviceSerial2()));
      // The channel number is turned into text by concatenating it with an empty string.
      this.params.add(new BasicNameValuePair("channelNo", this.ipcInfo.getChannelNo() + ""));
      this.params.add(new BasicNameValuePair("ipcPassword", this.ipcInfo.getPassword()));
      result = this.params;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
