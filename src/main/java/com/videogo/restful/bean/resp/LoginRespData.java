/*
 * Holds the fields of a login response as plain mutable state with final accessors and no logic.
 * Several fields (expireTime, maxRetry, deviceCount, cloudUser, lastStatus, secret) have only
 * setters, so they can be filled but not read back through this class. The string fields userName,
 * account, password and secret start as empty strings rather than null. Their getters return ""
 * until a setter stores another value, and that value may be null.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class LoginRespData {
    private int areaId;
    private String sessionId;
    private int loginMode;//登录方式
    private int regionType;
    private HikCloudUser cloudUser;
    private UserDto user;
    private int expireTime;
    private int maxRetry;
    /**
     * Because of the empty-string defaults, callers can use string methods on getUserName() or
     * getAccount() without a null check, unless a setter has passed null.
     */
    private String userName = "";
    private String account = "";
    private int deviceCount;
    /**
     * Starts at -1, so an object whose setLastStatus was never called holds -1 rather than the int
     * default 0.
     */
    private int lastStatus = -1;
    private int userType;
    private int authLevel;
    /**
     * accessToken and sessionId start as null, unlike the empty-string defaults of the other
     * string fields.
     */
    private String accessToken;
    private String password = "";
    private int deviceLimit;
    /**
     * Stored by reference as given, and getBindTerminals returns that same list object, so changes
     * made through either side are shared; the field stays null until it is set.
     */
    private List<BindTerminal> bindTerminals;
    /**
     * Defaults to 1, so getNotifyFlag returns 1 for an object that never passed through
     * setNotifyFlag.
     */
    private int notifyFlag = 1;
    private String secret = "";

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }


    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final int getAuthLevel() {
        return authLevel;
    }


    public final void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }


    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public final void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public final int getAreaId() {
        return areaId;
    }

    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public final int getRegionType() {
        return regionType;
    }

    public final void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public final UserDto getUser() {
        return user;
    }

    public final void setUser(UserDto user) {
        this.user = user;
    }

    public final void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setCloudUser(HikCloudUser cloudUser) {
        this.cloudUser = cloudUser;
    }

    public final int getLoginMode() {
        return loginMode;
    }

    public final void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }


    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public final List<BindTerminal> getBindTerminals() {
        return bindTerminals;
    }

    public final void setBindTerminals(List<BindTerminal> bindTerminals) {
        this.bindTerminals = bindTerminals;
    }

    public final int getNotifyFlag() {
        return notifyFlag;
    }

    public final void setNotifyFlag(int notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public final int getDeviceLimit() {
        return deviceLimit;
    }

    public final void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }
}
