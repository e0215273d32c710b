/*
 * A request type with no members of its own; it relies entirely on BaseRequest.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class BaiduCloudSwitchReq
  extends BaseRequest
{
}
