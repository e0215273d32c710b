package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 获取设备安全模式请求
 * 
 */
public class QuerySafeModeReq extends BaseRequest{

}
