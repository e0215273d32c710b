package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：获取阿里云上传预存储信息
 * 
 *
 */
public class GetUpLoadAliCloudFileInfoReq extends BaseRequest {
}
