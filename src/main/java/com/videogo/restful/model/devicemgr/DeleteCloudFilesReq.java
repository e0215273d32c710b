/*
 * A request type with an empty body that relies on BaseRequest for everything.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class DeleteCloudFilesReq
  extends BaseRequest
{
}
