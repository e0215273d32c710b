/*
 * Thin wrappers over UserApi for the password-reset flow: request a reset code, check a phone
 * code, and reset the password. Only resetPassword adds logic, hashing the new password for the
 * request and, once the server replies, saving the account, the unhashed password and the region
 * into AppConfig.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IPasswordBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import rx.Observable;
import rx.functions.Action1;

/**
 * 密码模块功能实现
 */
public class PasswordBiz implements IPasswordBiz {

    @Override
    public Observable<GetVercodeForResetResp> getVerCodeForReset(String phoneNumber, String code, String imageCode) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).getVerCodeForReset(phoneNumber,code,imageCode);
    }

    @Override
    public Observable<BaseResp> validatePhoneCode(String phoneNumber, String code) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).validatePhoneCode(phoneNumber, code);
    }

    @Override
    public Observable<BaseResp> resetPassword(final String userName, String verificationCode, final String newPassword, final String regionId) {
        // The account sent is regionId prepended to userName, e.g. "12" and "user1" give
        // "12user1"; by Java string concatenation a null regionId becomes the text "null". Only
        // the password sent is MD5-hashed.
        return RetrofitFactory.getRetrofit().create(UserApi.class).resetPassword(regionId+userName,verificationCode, MD5Util.md5(newPassword))
                .doOnNext(new Action1<BaseResp>() {
                    @Override
                    public void call(BaseResp resp) {
                        // Runs only for an emitted response, so an error or timeout skips saving;
                        // the unhashed new password is what gets stored.
                        saveUserData(userName, newPassword, regionId);
                    }
                });
    }

    final void saveUserData(String userName, String newPassword, String regonText) {
        AppConfig appConfig = AppConfig.getInstance();
        if(appConfig!=null) {
            appConfig.setAccount(userName);
            appConfig.setPassword(newPassword);
            // A non-empty region is stored with login type 1; null or empty stores "" with type 2.
            if (regonText != null && !regonText.equals("")) {
                appConfig.setRegionId(regonText);
                appConfig.setLoginType(1);
            } else {
                appConfig.setRegionId("");
                appConfig.setLoginType(2);
            }
        }
    }

}
