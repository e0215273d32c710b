/*
 * Request type that adds nothing to the BaseRequest it extends.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.model.BaseRequest;

public class GetCloudAllInfoReq extends BaseRequest {
}
