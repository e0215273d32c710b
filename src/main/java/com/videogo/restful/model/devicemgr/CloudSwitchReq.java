/*
 * A request type that declares nothing and inherits all behaviour from BaseRequest.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class CloudSwitchReq
  extends BaseRequest
{
}
