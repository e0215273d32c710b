package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseRequest;

/**
 *获取摄像头列表
 *
 */
public class GetCameraListReq extends BaseRequest{

}
