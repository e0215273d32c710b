/*
 * Builds parameters for listing the cameras bound to a detector: the common parameters, then the
 * device serial and the detector serial under "peripheralSerial".
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDetectorInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetBindCameraListReq
  extends BaseRequest
{
  private BaseDetectorInfo detectorInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // There is no type check here; baseInfo must be a BaseDetectorInfo or the cast throws
    // ClassCastException.
    this.detectorInfo = ((BaseDetectorInfo)baseInfo);
    this.params.add(new BasicNameValuePair("deviceSerial", this.detectorInfo.getDeviceSerial()));
    this.params.add(new BasicNameValuePair("peripheralSerial", this.detectorInfo.getDetectorSerial()));
    return this.params;
  }
}
