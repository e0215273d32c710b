package com.videogo.pre.http.bean.user;

/**
 * Reply to a registration: the new user name.
 */
public class RegisterResp extends com.videogo.pre.http.bean.BaseResp {

    public String userName;
}
