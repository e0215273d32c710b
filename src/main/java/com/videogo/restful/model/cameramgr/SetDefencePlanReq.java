package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseRequest;

/**
 * 
 * Set defence
 * 
 */
public class SetDefencePlanReq extends BaseRequest {

}
