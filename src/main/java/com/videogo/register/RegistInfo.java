/*
 * Carries the fields of a registration form as one Serializable object; RegisterCtrl.registUser
 * reads it through the getters and copies the values into the request it sends. Most String fields
 * start as an empty string rather than null, so a field that was never filled in is passed on as
 * an empty string. Some fields have only a getter, so through this class they keep their starting
 * value.
 */
package com.videogo.register;

import java.io.Serializable;

public class RegistInfo implements Serializable {
	/**
	 * verifyCode has no initializer, so unlike the other strings it reads as null until assigned.
	 */
	private String verifyCode;
	private String userName = "";
	private String password = "";
	/**
	 * Passed on as is: the address in the region field goes as an email address when it has an @,
	 * else as the phone number, whatever the type.
	 */
	private int userType = 0;
	private String countryCode = "";
	private String region = "";
	private String referralCode = "";
	private String captcha = ""; // 图片验证码
	private String smsCode = "";
	private String ticket = "";
	private String deviceSerial = "";
	private String appKey = "";
	private String nationCode = "";
	private String inviteCode = "";
	private String phoneNumber = "";
	private String confirmPassword = "";
	private String oldPassword = "";
	private String newPassword = "";
	private String sessionToken = "";
	private String thirdPartyId = "";
	private String emailAddress = "";

	private String deviceName = "";

	/**
	 * registerMode starts at -1 and clientType at 1; RegisterCtrl copies both into the request
	 * unchanged, so these are the values sent when no setter was called.
	 */
	private int registerMode = -1;
	private int clientType = 1;
	
	/**
	 * The accessors are final, so a subclass cannot change what RegisterCtrl reads from them.
	 */
	public final String getVerifyCode() {
        return verifyCode;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getReferralCode() {
        return referralCode;
    }

    public final void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public final String getCaptcha() {
        return captcha;
    }

    public final String getSmsCode() {
        return smsCode;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getEmailAddress() {
        return emailAddress;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final int getRegisterMode() {
        return registerMode;
    }

    public final void setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
    }

    public final int getClientType() {
        return clientType;
    }

    public final void setClientType(int clientType) {
        this.clientType = clientType;
    }

	
}
