package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * 推送注册
 */
public class PushRegist extends BaseInfo {

}
