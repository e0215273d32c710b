/*
 * Declares a request type that inherits everything from BaseRequest unchanged.
 */
package com.videogo.restful.model.servermgr;

import com.videogo.restful.model.BaseRequest;

public class GetServersInfoReq extends BaseRequest {
}
