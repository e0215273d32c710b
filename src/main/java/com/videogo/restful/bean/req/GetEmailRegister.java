/*
 * Email registration request carrying an email, a nickname and a password in plain fields, each
 * null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetEmailRegister extends BaseInfo {
    private String email;
    private String nickname;
    /**
     * Stored exactly as passed to setPassword.
     */
    private String password;

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
