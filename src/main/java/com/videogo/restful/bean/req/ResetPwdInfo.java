/*
 * Password-reset form of three strings, the account, the new password and a verification code,
 * each read through a getter, with no hashing here.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class ResetPwdInfo extends BaseInfo {

    private String account;
    private String newPassword;
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
