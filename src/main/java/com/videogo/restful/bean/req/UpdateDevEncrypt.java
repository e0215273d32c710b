/*
 * Device-encryption form of six values read through getters: deviceSerial, encryptKey,
 * newPassword, oldPassword and verifyCode as strings, and encryptType as an int.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpdateDevEncrypt extends BaseInfo {

    private String deviceSerial;
    private String encryptKey;
    /**
     * The only int here; unset, it reads 0, and no range is checked.
     */
    private int encryptType;
    private String newPassword;
    private String oldPassword;
    private String verifyCode;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
