/*
 * Login response that Gson fills from JSON, putting the "loginResp" object into loginInfo.
 */
package com.videogo.pre.http.bean.user;

import com.google.gson.annotations.SerializedName;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.user.LoginInfo;

/**
 * 登录响应
 */
public class LoginResp extends BaseResp {

    @SerializedName("loginResp")
    public LoginInfo loginInfo;

}
