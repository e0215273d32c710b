package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：获取阿里上传文件请求
 * 
 *
 */
public class GetUpLoadAliCloudReq extends BaseRequest {
}
