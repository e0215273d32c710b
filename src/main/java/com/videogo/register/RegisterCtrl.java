/*
 * Forwards registration calls to the shared ApiClient through a single instance created on the
 * first getInstance call and returned on every later one. The constructor captures the ApiClient
 * and the hardware code and name from AppConfig once and logs them; registUser adds those two
 * values to every registration request it builds from a RegistInfo. Failures from the client are
 * not caught here and reach callers as VideoGoNetSDKException.
 */
package com.videogo.register;

import com.videogo.restful.ApiClient;
import com.videogo.restful.SDKRegistInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

/**
 * Description: 注册接口实现类
 */
public final class RegisterCtrl {

    private static RegisterCtrl instance = null;
    private ApiClient     api            = null;
    private String mHardwareCode         = null;
    private String mHardwareName         = null;

    /**
     * The hardware values are read once, so later changes in AppConfig are not seen by this
     * instance.
     */
    private RegisterCtrl() {
        api = ApiClient.getInstance();
        mHardwareCode = AppConfig.getInstance().getHardwareCode();
        LogUtil.debugLog("mHardwareCode =", mHardwareCode);
        mHardwareName = AppConfig.getInstance().getHardwareName();
        LogUtil.debugLog("mHardwareName =", mHardwareName);
    }

    public static RegisterCtrl getInstance() {
        if (instance == null) {
            instance = new RegisterCtrl();
        }
        return instance;
    }

    public boolean verifyUser(String phoneNumber, String region, String verifyCode)
            throws VideoGoNetSDKException {
        return (api.verifyUser(phoneNumber, region, verifyCode));
    }

    public void submitUser(String phoneNumber, String region, String verifyCode) throws VideoGoNetSDKException {
        api.submitUser(phoneNumber, region, verifyCode);
    }

    /**
     * Returns true whenever api.updateUserInfo returns without throwing; a failure comes as the
     * exception, never as false.
     */
    public boolean updateUserInfo(String phoneNumber, String newPwd) throws VideoGoNetSDKException {
    	api.updateUserInfo(phoneNumber, newPwd);
        return true;
    }

    /**
     * Gives false only for a null argument, after logging it; otherwise the result is true once
     * api.registUser returns.
     */
    public boolean registUser(RegistInfo registInfo) throws VideoGoNetSDKException {
        if (registInfo == null) {
            LogUtil.errorLog("RegisterCtrl", "registUser->malloc param fail");
            return false;
        }

        // The screens put the account address in the region field: the phone number (with its
        // area code) or the email address.
        String address = registInfo.getRegion();

        // Arguments are positional and must follow the SDKRegistInfo constructor's order; the two
        // hardware values come from this object's constructor, the rest from registInfo.
        SDKRegistInfo registinfo = new SDKRegistInfo(registInfo.getUserName(),
                registInfo.getPassword(), registInfo.getPassword(), registInfo.getUserType(),
                registInfo.getCountryCode(), address, registInfo.getRegion(),
                registInfo.getReferralCode(), registInfo.getCaptcha(), registInfo.getReferralCode(),
                registInfo.getDeviceName(), mHardwareCode, mHardwareName,
                registInfo.getVerifyCode(), registInfo.getRegisterMode(), registInfo.getClientType());
        api.registUser(registinfo);
        return true;
    }

}
