/*
 * A request type declaring no members; all its behaviour is inherited from BaseRequest.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class DevicePresetListGetReq
  extends BaseRequest
{
}
