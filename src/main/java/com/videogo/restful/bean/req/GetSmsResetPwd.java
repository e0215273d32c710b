/*
 * Password reset by SMS: the phone number, the SMS code received for it and the new password, each
 * null until its setter runs, plus the common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsResetPwd extends BaseInfo {
    private String newPassword;
    private String phone;
    private String smsCode;

    public final String getNewPassword() {
        return this.newPassword;
    }

    /**
     * Stored as passed; this bean does no checks on it.
     */
    public final void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getSmsCode() {
        return this.smsCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
