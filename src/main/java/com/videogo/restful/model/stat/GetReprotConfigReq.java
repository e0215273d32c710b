package com.videogo.restful.model.stat;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取统计数据上报配置
 *
 */
public class GetReprotConfigReq extends BaseRequest {
}
