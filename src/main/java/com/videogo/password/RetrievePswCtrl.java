/*
 * Lazily created singleton that checks reset-password input and forwards it to the shared API
 * client.
 */
package com.videogo.password;

import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

public final class RetrievePswCtrl {
	private static RetrievePswCtrl instance = null;
	private ApiClient apiClient = null;

	// 构造方法 访问级别为私有
	private RetrievePswCtrl() {
		this.apiClient = ApiClient.getInstance();
	}

	/**
	 * 单例 用此方法避免构造器私有的无意义性
	 */
	public static RetrievePswCtrl getInstance() {
		if (instance == null) {
			instance = new RetrievePswCtrl();
		}

		return instance;
	}

	/**
	 * 修改密码
	 */
	public boolean resetPsw(String phoneNumber, String verifyCode, String psw)
			throws VideoGoNetSDKException {
		// A null or empty phone number or verification code returns false without any network
		// call; only these two inputs are checked here.
		if (phoneNumber == null || phoneNumber.equals("")) {
			LogUtil.errorLog("RetrievePswCtrl", "validateUser-> validate user name fail");
			LogUtil.errorLog("RetrievePswCtrl", "resetPsw-> phone number is null");
			return false;
		}

		if (verifyCode == null || verifyCode.equals("")) {
			LogUtil.errorLog("RetrievePswCtrl", "resetPsw-> verify code is null");
			return false;
		}

		// Network failures surface as VideoGoNetSDKException from this call; true only means the
		// call returned without throwing.
		apiClient.resetPassword(phoneNumber, verifyCode, psw);

		return true;
	}
}
