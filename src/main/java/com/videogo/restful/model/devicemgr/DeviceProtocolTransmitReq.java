/*
 * A request type that relies entirely on BaseRequest and adds nothing.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class DeviceProtocolTransmitReq
  extends BaseRequest
{
}
