package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 获取视频上传的服务器地址、以及端口信息。
 *
 */
public class GetUploadDomainPortReq extends BaseRequest {
}
