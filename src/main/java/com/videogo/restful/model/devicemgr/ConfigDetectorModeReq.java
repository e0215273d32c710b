/*
 * A request type that adds no fields or methods to BaseRequest.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class ConfigDetectorModeReq
  extends BaseRequest
{
}
