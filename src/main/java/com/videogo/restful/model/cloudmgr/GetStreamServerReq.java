/*
 * Builds the request parameters for a stream-server query: the common parameters from BaseRequest
 * plus "ispType", taken from the caller's GetStreamServer server type.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetStreamServer;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetStreamServerReq
  extends BaseRequest
{
  private GetStreamServer streamServerInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    // The cast is unchecked, so baseInfo must be a GetStreamServer or a ClassCastException is
    // thrown.
    this.streamServerInfo = ((GetStreamServer)baseInfo);
    this.params.add(new BasicNameValuePair("ispType", this.streamServerInfo.getServerType() + ""));
    return this.params;
  }
}
