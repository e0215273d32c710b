/*
 * Profile-edit form of eight values read through getters: seven strings and the int gender, which
 * reads 0 when unset.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class ModifyUserInfo extends BaseInfo {

    private String address;
    private String avatar;
    /**
     * Birthday is plain text, not a date type, so its format is whatever the string holds, and
     * nothing here parses or checks it.
     */
    private String birthday;
    private String city;
    private String email;
    private int gender;
    private String nickName;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
