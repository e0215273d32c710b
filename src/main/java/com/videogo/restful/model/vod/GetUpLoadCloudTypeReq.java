package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取视频上传的云服务器
 *
 */
public class GetUpLoadCloudTypeReq extends BaseRequest {
}
