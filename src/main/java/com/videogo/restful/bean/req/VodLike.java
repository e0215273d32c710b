package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 视频点赞 
 */
public class VodLike extends BaseInfo {

}
