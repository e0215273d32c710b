/*
 * Declares a request type that adds nothing to what BaseRequest provides.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.model.BaseRequest;

public class GetPushRuleReq extends BaseRequest {
}
