/*
 * Declares a request type with no fields or overrides beyond BaseRequest.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.model.BaseRequest;

public class CreateCameraShareReq extends BaseRequest {
}
