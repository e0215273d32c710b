package com.videogo.restful.model.vod;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * 描述：视频广场删除
 * 
 *
 */
public class DeleteVodReq extends BaseRequest {
}
