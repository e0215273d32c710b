/*
 * Holds a user's profile, account type, status, level and tokens. Most text fields start as the
 * empty string, so their getters return "" rather than null until they are set; token, accessToken
 * and userId start as null. The class uses no NameAlias annotations, and everything is reached
 * through plain getters and setters.
 */
package com.videogo.restful.bean.resp;

/**
 * 用户信息
 */
public class UserDto {
    private int id;
    /**
     * 账号类型
     */
    private int type;
    /**
     * 昵称
     */
    private String nickname = "";
    /**
     * 头像
     */
    private String avatar = "";

    /**
     * 电话号码
     */
    private String phoneNumber = "";

    /**
     * 国家码
     */
    private String countryCode = "";
    /**
     * 省
     */
    private String province = "";
    /**
     * 市
     */
    private String city = "";
    /**
     * 地址
     */
    private String address = "";
    /**
     * 性别
     */
    private String gender = "";
    /**
     * 出生日期
     */
    private String birthday = "";
    /**
     * 个性签名
     */
    private String signature = "";
    /**
     * 语言环境
     */
    private String language = "";
    /**
     * 地区
     */
    private String region = "";
    /**
     * token
     */
    private String token;

    /**
     * 会员等级
     */
    private int level = 0;

    /**
     * Starts at 0, like level; setStatus replaces it and getStatus reads it.
     */
    private int status = 0;
    /**
     * No method in this class assigns accessToken, so a UserDto built with the no-arg constructor
     * returns null from getAccessToken.
     */
    private String accessToken;

    public UserDto() {
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * gender can be set but has no getter here, so the value cannot be read back through this
     * class.
     */
    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getRegion() {
        return this.region;
    }

    /**
     * token and accessToken are separate fields: getToken returns this one, getAccessToken the
     * other.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * level has a setter but no getter in this class.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getToken() {
        return this.token;
    }

    /** The account's user id. */
    private String userId;

    /**
     * Returns the String userId, which is a separate field from the int id that getId returns;
     * setting one leaves the other unchanged.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
