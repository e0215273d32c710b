package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 获取开关状态
 * 
 */
public class QuerySwitchStatusReq extends BaseRequest{

}
