/*
 * Mutable holder for the seven string fields of one log-in, each with a plain getter and setter
 * that store or return the value unchecked; a caller fills it through the setters, and any field
 * left unset stays null.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of a log-in: account, MD5 password, the dynamic code, the hardware code and name
 * of this phone, and the OAuth key.
 */
public class LoginInfo extends BaseInfo {

    private String account;
    /**
     * Stored exactly as passed, since this class does no hashing or encoding, so the caller must
     * set the already-hashed form the class description names.
     */
    private String password;
    /**
     * May stay null when no dynamic code is needed, because nothing here requires any field to be
     * set.
     */
    private String verifyCode;
    private String clientInfo;
    private String phoneId;
    private String platformInfo;
    private String apiKey;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(String platformInfo) {
        this.platformInfo = platformInfo;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
