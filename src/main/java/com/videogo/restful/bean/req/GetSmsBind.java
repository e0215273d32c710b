/*
 * SMS bind request carrying a phone number, an SMS code and a bind status.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsBind extends BaseInfo {
    private int bindStatus;
    private String phone;
    private String smsCode;

    public GetSmsBind() {
        super();
        // Writes 0 after BaseInfo's constructor has run; the int default is already 0, and
        // resetBindStatus writes the same value.
        this.bindStatus = 0;
    }

    public final int getBindStatus() {
        return this.bindStatus;
    }

    public final void resetBindStatus() {
        this.bindStatus = 0;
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
