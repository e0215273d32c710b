package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * 获取排行榜 
 */
public class GetVodTopList extends BaseInfo {

}
