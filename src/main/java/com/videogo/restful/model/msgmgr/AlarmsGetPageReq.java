package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 分页获取报警消息列表
 * 
 */
public class AlarmsGetPageReq extends BaseRequest{

}
