/*
 * A request type whose behaviour comes entirely from BaseRequest, with no members declared.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class ConfigSafeModeReq
  extends BaseRequest
{
}
