/*
 * SMS code check request pairing an account with the code to verify; both stay null until their
 * setters run.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CheckSmsCode extends BaseInfo {
    private String account;
    private String smsCode;

    public final String getAccount() {
        return this.account;
    }

    public final String getSmsCode() {
        return this.smsCode;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
