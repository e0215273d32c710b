package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 删除所有报警类型列表
 * 
 */
public class DelAllAlarmReq extends BaseRequest{

}
