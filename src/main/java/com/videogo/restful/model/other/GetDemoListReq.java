package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

/**
 * 栏目列表请求
 */
public class GetDemoListReq extends BaseRequest {
}
