package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 标记全部报警为已读请求
 */
public class MarkAllAlarmReadReq extends BaseRequest
{
}
