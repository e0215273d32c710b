package com.videogo.pre.http.bean.user;

/**
 * Reply to a request for a password-reset code.
 */
public class GetVercodeForResetResp extends com.videogo.pre.http.bean.BaseResp {

    public String phoneNumber;

    public GetVercodeResp.Contact contact;
}
