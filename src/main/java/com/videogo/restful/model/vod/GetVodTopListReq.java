package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 根据标签获取对应的视频
 *
 */
public class GetVodTopListReq extends BaseRequest {
}
