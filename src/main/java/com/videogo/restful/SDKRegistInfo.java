package com.videogo.restful;

/**
 * What a registration sends: user name, MD5 password, contact and the codes.
 */
public class SDKRegistInfo {

    private final String userName;
    private final String password;
    private final String confirmPassword;
    private final int userType;
    private final String countryCode;
    private final String address;
    private final String region;
    private final String referralCode;
    private final String captcha;
    private final String smsCode;
    private final String deviceName;
    private final String hardwareCode;
    private final String hardwareName;
    private final String verifyCode;
    private final int registerMode;
    private final int clientType;

    public SDKRegistInfo(String userName, String password, String confirmPassword, int userType, String countryCode,
                         String address, String region, String referralCode, String captcha, String smsCode,
                         String deviceName, String hardwareCode, String hardwareName, String verifyCode,
                         int registerMode, int clientType) {
        this.userName = userName;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.userType = userType;
        this.countryCode = countryCode;
        this.address = address;
        this.region = region;
        this.referralCode = referralCode;
        this.captcha = captcha;
        this.smsCode = smsCode;
        this.deviceName = deviceName;
        this.hardwareCode = hardwareCode;
        this.hardwareName = hardwareName;
        this.verifyCode = verifyCode;
        this.registerMode = registerMode;
        this.clientType = clientType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /** The phone number for a phone registration, else none (both user types register either way). */
    public String getPhoneNumber() {
        return address != null && address.contains("@") ? null : address;
    }

    /** The e-mail address for an e-mail registration, else none. */
    public String getEmail() {
        return address != null && address.contains("@") ? address : null;
    }

    public String getSmsCode() {
        return smsCode;
    }

    /** The area id: the register screens put it in the register mode. */
    public int getRegisterMode() {
        return registerMode;
    }
}
