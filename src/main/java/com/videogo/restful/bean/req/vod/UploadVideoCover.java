package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 视频封面上传
 */
public class UploadVideoCover extends BaseInfo {

}
