/*
 * Registration form of nineteen values read through getters: fifteen strings and four ints
 * (agreementFlag, clientType2, gender, registType). Every int reads 0 when unset and every string
 * reads null. Nothing here checks, trims or combines any value; each getter returns its field as
 * it stands.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class RegistInfo extends BaseInfo {

    private String address;
    /**
     * An int rather than a boolean, so the value is carried as a number, 0 by default.
     */
    private int agreementFlag;
    private String appId;
    private String appKey;
    private String avatar;
    private String birthday;
    private String city;
    /**
     * Spelled clientType2 in both the field and getClientType2, so any name-based mapping must use
     * exactly that spelling.
     */
    private int clientType2;
    private String country;
    private String email;
    private int gender;
    private String nickName;
    /**
     * Returned exactly as stored, with no hashing or encoding applied in this class.
     */
    private String password;
    private String phone;
    private String province;
    private int registType;
    private String serial;
    private String userName;
    private String verifyCode;

    public String getAddress() {
        return address;
    }

    public int getAgreementFlag() {
        return agreementFlag;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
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

    public int getClientType2() {
        return clientType2;
    }

    public String getCountry() {
        return country;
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

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public int getRegistType() {
        return registType;
    }

    public String getSerial() {
        return serial;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
