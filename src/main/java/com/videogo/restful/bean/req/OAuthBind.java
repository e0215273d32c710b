/*
 * Mutable form that pairs an account's userName and password with a third-party login's oAuth,
 * oAuthId and oAuthAccToken. All five are strings, each with a getter and a setter, and none is
 * checked.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class OAuthBind extends BaseInfo {

    private String userName;

    private String password;

    /**
     * The field is oAuth but its accessors are getOAuth and setOAuth, so code that matches fields
     * to accessors by name must allow for the change of case.
     */
    private String oAuth;

    private String oAuthId;

    private String oAuthAccToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOAuth() {
        return oAuth;
    }

    public void setOAuth(String oAuth) {
        this.oAuth = oAuth;
    }

    public String getOAuthId() {
        return oAuthId;
    }

    public void setOAuthId(String oAuthId) {
        this.oAuthId = oAuthId;
    }

    public String getOAuthAccToken() {
        return oAuthAccToken;
    }

    public void setOAuthAccToken(String oAuthAccToken) {
        this.oAuthAccToken = oAuthAccToken;
    }
}
