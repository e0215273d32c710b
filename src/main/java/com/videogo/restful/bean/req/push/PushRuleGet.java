package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * 获取推送规则
 */
public class PushRuleGet extends BaseInfo {

}
