package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.model.BaseRequest;

/**
 *获取StreamServer（包含ISP列表）
 *
 */
public class GetAllStreamServerReq extends BaseRequest{
	
}
