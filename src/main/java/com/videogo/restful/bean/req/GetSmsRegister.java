/*
 * SMS registration request holding a phone, an SMS code and a password.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsRegister extends BaseInfo {
    private String password;
    private String phone;
    private String smsCode;

    public final String getPhone() {
        return this.phone;
    }

    public final String getSmsCode() {
        return this.smsCode;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * smsCode and password are written only by these resets, which set them to null.
     */
    public final void resetSmsCode() {
        this.smsCode = null;
    }

    public final void resetPassword() {
        this.password = null;
    }
}
