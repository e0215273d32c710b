/*
 * Builds parameters for binding a detector to a device. It sends the device serial, the detector
 * serial as "peripheralSerial", the bind code as "ipcSerial" and the bind type as "operation", all
 * after the common parameters.
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDetectorInfo;
import com.videogo.restful.bean.req.DetectorBindDevice;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DetectorBindDeviceReq
  extends BaseRequest
{
  private DetectorBindDevice bindInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    List<NameValuePair> result;
    // Input that is not a BaseDetectorInfo yields null, after the common parameters have already
    // been added.
    if ((baseInfo instanceof BaseDetectorInfo))
    {
      this.bindInfo = ((DetectorBindDevice)baseInfo);
      this.params.add(new BasicNameValuePair("deviceSerial", this.bindInfo.getDeviceSerial()));
      this.params.add(new BasicNameValuePair("peripheralSerial", this.bindInfo.getDetectorSerial()));
      this.params.add(new BasicNameValuePair("ipcSerial", this.bindInfo.getBindCode()));
      this.params.add(new BasicNameValuePair("operation", String.valueOf(this.bindInfo.getBindType())));
      result = this.params;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
