package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * 推送  [switch]
 */
public class PushSwitch extends BaseInfo {

}
