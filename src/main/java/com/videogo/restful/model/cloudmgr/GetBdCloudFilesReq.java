package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.model.BaseRequest;

/**
 *获取百度云列表
 *
 */
public class GetBdCloudFilesReq extends BaseRequest{
	
}
