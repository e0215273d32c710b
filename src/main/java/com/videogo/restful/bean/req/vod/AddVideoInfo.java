package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 添加视频信息 
 */
public class AddVideoInfo extends BaseInfo {

}
