/*
 * Add-device request: a device serial from BaseDevInfo plus a verification code.
 */
package com.videogo.restful.bean.req;

public class AddDev extends BaseDevInfo {
    private String verifyCode;

    public final String getVerifyCode() {
        return this.verifyCode;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
