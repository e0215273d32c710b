package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 查询用户名是否可用接口 
 */
public class UserNameEableInfo extends BaseInfo {

}
