package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：添加播放量
 * 
 *
 */
public class AddVodPlayCountReq extends BaseRequest {
}
