package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 标记全部已读请求
 */
public class MarkAllLeaveReadReq extends BaseRequest
{
}
