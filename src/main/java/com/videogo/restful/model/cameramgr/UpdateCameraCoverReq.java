package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 修改摄像头封面
 * 
 */
public class UpdateCameraCoverReq extends BaseRequest {

}
