package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 获取视频上传域名和端口号
 */
public class UploadVideoDomainPorts extends BaseInfo {

}
