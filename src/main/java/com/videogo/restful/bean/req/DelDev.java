/*
 * Device deletion request with a serial, a verification code, and a delete status and type that
 * have no setters.
 */
package com.videogo.restful.bean.req;

public class DelDev extends BaseDevInfo {
    private int deleteStatus;
    private int deleteType;
    private String verifyCode;

    public final int getDeleteStatus() {
        return this.deleteStatus;
    }

    public final int getDeleteType() {
        return this.deleteType;
    }

    public final String getVerifyCode() {
        return this.verifyCode;
    }

    /**
     * Sets 0, the same value the field holds when the bean is created.
     */
    public final void resetDeleteStatus() {
        this.deleteStatus = 0;
    }

    public final void resetDeleteType() {
        this.deleteType = 0;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
