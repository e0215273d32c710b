package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.model.BaseRequest;

/**
 *百度云回看播放
 *
 */
public class GetBaiduPlayListReq extends BaseRequest{
	
}
