package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * 设置推送规则
 */
public class PushRuleConfig extends BaseInfo {

}
