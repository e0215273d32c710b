/*
 * Builds parameters for an upgrade-info request from a GetDevInfo, adding "deviceSerialNo" only
 * when a serial is present.
 */
package com.videogo.restful.model.devicemgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUpradeInfoReq
  extends BaseRequest
{
  private GetDevInfo upgradeInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    this.upgradeInfo = ((GetDevInfo)baseInfo);
    // TextUtils.isEmpty skips a null or empty serial, leaving only the common parameters in the
    // list.
    if (!TextUtils.isEmpty(this.upgradeInfo.getDeviceSerial()))
      this.params.add(new BasicNameValuePair("deviceSerialNo", this.upgradeInfo.getDeviceSerial()));
    return this.params;
  }
}
