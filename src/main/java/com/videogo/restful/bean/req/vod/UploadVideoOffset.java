package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 获取视频上传偏移量
 */
public class UploadVideoOffset extends BaseInfo {

}
