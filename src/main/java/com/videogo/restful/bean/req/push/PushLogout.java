package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * 推送注销
 */
public class PushLogout extends BaseInfo {

}
