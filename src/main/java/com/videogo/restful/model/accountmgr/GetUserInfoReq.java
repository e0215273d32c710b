/*
 * Declares a request with no members of its own and relies on BaseRequest for everything.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.model.BaseRequest;

public class GetUserInfoReq extends BaseRequest {
}
