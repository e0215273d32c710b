/*
 * Forwards account checks, password lookup, password update and one-step registration to the
 * shared ApiClient through one instance built when the class is initialized, so getInstance never
 * returns null. Exceptions from the client pass through unchanged.
 */
package com.videogo.register.onestep;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

/**
 * Description: 注册接口实现类
 */
public final class OneStepRegisterCtrl {

    /**
     * Eager creation means the AppConfig reads and log lines in the constructor run on first use
     * of the class.
     */
    private static OneStepRegisterCtrl instance = new OneStepRegisterCtrl();
    private ApiClient     api            = null;
    private String mHardwareCode         = null;
    private String mHardwareName         = null;

    private OneStepRegisterCtrl() {
        api = ApiClient.getInstance();
        mHardwareCode = AppConfig.getInstance().getHardwareCode();
        LogUtil.debugLog("mHardwareCode =", mHardwareCode);
        mHardwareName = AppConfig.getInstance().getHardwareName();
        LogUtil.debugLog("mHardwareName =", mHardwareName);
    }

    public static OneStepRegisterCtrl getInstance() {
        return instance;
    }

    /**
     * 验证账号是否注册
     */
    public boolean isRegistered(String userAccount) throws VideoGoNetSDKException {
        return (api.isUserRegistered(userAccount));
    }

    /**
     * 获取用户信息
     */
    public RetrievePwdRespInfo fetchPasswordInfo(String userAccount) throws VideoGoNetSDKException {
        // Looks the account up alone, passing null for the two other retrievePassword arguments.
        return api.retrievePassword(userAccount, null, null);
    }

    public boolean updateUserInfo(String phoneNumber, String newPwd) throws VideoGoNetSDKException {
    	api.updateUserInfo(phoneNumber, newPwd);
        return true;
    }

    /**
     * Returns true once oneStepRegister returns; any failure is thrown, not returned as false.
     */
    public boolean submitOneStepInfo(String userName, String password, String deviceName) throws VideoGoNetSDKException {
        api.oneStepRegister(userName, password, deviceName);
        return true;
    }

}
