/*
 * Holds the base account profile as a serializable bean: identity, session token, contact details,
 * location, head picture path, status, and login and session host data. The original profile
 * strings start as empty strings, while loginType, serverHost and sessionKey start unset.
 * getHeadPicUrl joins the stored relative path with the app's configured server URL, and copyFrom
 * copies every instance field so a subclass can refresh an existing object.
 */
package com.videogo.accountmgt;

import android.text.TextUtils;

import com.videogo.util.AppConfig;

import java.io.Serializable;

public class UserInfoSdk implements Serializable{
    /**
     * Static, so it is shared across the whole process and is skipped both by serialization and by
     * copyFrom.
     */
    public static int loginCount = 0;
    protected String userName = "";
    protected String token = "";
    protected String phone = "";
    /**
     * Starts at 2 rather than 0 until a setter or copyFrom changes it.
     */
    protected int userType = 2;
    protected String nickName = "";
    protected String email = "";
    protected String avatarUrl = "";
    protected String country = "";
    protected String city = "";
    protected String headPicPath = "";
    /**
     * Private, unlike the other fields, so subclasses reach it only through getStatus, setStatus
     * or copyFrom.
     */
    private int status = 0;
    protected int loginType;
    protected String serverHost;
    protected String sessionKey;

    public final void setUserName(String mUserName) {
        userName = mUserName;
    }
    public final String getUserName() {
        return userName;
    }
    /**
     * @param phone The phone to set.
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * @return Returns the phone.
     */
    public final String getPhone() {
        return phone;
    }

    public final void setUserType(int mUserType) {
        userType = mUserType;
    }
    public final int getUserType() {
        return userType;
    }
    public final void setNickName(String mNickName) {
        nickName = mNickName;
    }
    public final String getNickName() {
        return nickName;
    }
    public final void setEmail(String mEmail) {
        email = mEmail;
    }
    public final String getEmail() {
        return email;
    }
    public final void setAvatarUrl(String mAvatarUrl) {
        avatarUrl = mAvatarUrl;
    }
    public final String getAvatarUrl() {
        return avatarUrl;
    }
    public final void setCountry(String mCountry) {
        country = mCountry;
    }
    public final String getCountry() {
        return country;
    }
    public final void setCity(String mCity) {
        city = mCity;
    }
    public final String getCity() {
        return city;
    }
    public final String getToken() {
        return token;
    }
    /**
     * @param token The token to set.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * @param headPicPath
     *            The headPicPath to set.
     */
    public final void setHeadPicPath(String headPicPath) {
        this.headPicPath = headPicPath;
    }

    /**
     * @return Returns the full head picture URL, or the empty path as is.
     */
    public final String getHeadPicUrl() {
        // TextUtils.isEmpty treats null and "" alike, so either value is returned unchanged.
        // Otherwise the path is appended directly with no separator added; e.g. a server URL
        // ending in "/" plus path "head/a.jpg" gives that URL followed by "head/a.jpg".
        if (!TextUtils.isEmpty(headPicPath)) {
            return AppConfig.getInstance().getServerUrl()
                    + headPicPath;
        }
        return headPicPath;
    }
    /**
     * @param status
     *            The status to set.
     */
    public final void setStatus(int status) {
        this.status = status;
    }
    /**
     * @return Returns the status.
     */
    public final int getStatus() {
        return status;
    }
    /**
     * @param loginType
     *            The loginType to set.
     */
    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final String getServerHost() {
        return serverHost;
    }

    public final void setServerHost(String host) {
        this.serverHost = host;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(String key) {
        this.sessionKey = key;
    }
    /**
     * Copies all fields from the given info.
     */
    public final void copyFrom(UserInfoSdk info) { 
        // These are plain assignments; Strings are immutable, so the two objects can share them
        // without a later set on one affecting the other.
        userName = info.userName;
        phone = info.phone;
        userType = info.userType;
        nickName = info.nickName;
        email = info.email;
        avatarUrl = info.avatarUrl;
        country = info.country;
        city = info.city;
        token = info.token;
        headPicPath = info.headPicPath;
        status = info.status;
        loginType = info.loginType;
        serverHost = info.serverHost;
        sessionKey = info.sessionKey;
    }
}
