package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 用户上传视频字节数据
 */
public class UploadVideoBytes extends BaseInfo {

}
