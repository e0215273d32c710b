package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 用户视频提交
 */
public class UploadVideo extends BaseInfo {

}
