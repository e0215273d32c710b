package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 用户上传字节视频封面
 */
public class UploadVideoCoverBytes extends BaseInfo {

}
