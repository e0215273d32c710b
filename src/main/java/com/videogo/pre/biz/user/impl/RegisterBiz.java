/*
 * Wraps UserApi for registration: save the chosen area and map the reply to its domain, request
 * email or phone verification codes, check a phone code, and register a user. registerUser fills
 * two form fields from AppConfig and hashes the password for the request. After a response it
 * writes the account, the unhashed password, the region id and a login type derived from regType
 * into AppConfig.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.RegisterResp;
import com.videogo.pre.http.bean.user.SaveAreaResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 注册模块功能实现
 */
public class RegisterBiz implements IRegisterBiz {

    @Override
    public Observable<String> saveArea(String areaId) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).saveArea(areaId).map(new Func1<SaveAreaResp, String>() {
            @Override
            public String call(SaveAreaResp saveAreaResp) {
                // Only the areaDomain field of the reply is passed downstream; the rest of
                // SaveAreaResp is dropped.
                return saveAreaResp.areaDomain;
            }
        });
    }

    @Override
    public Observable<GetVercodeResp> getEmailVerCode(String email, String code, String imageCode) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).getEmailVerCode(email,code,imageCode);
    }

    @Override
    public Observable<GetVercodeResp> getPhoneVerCodeForRegister(String phoneNumber, String code, String imageCode) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).getPhoneVerCodeForRegister(phoneNumber, code, imageCode);
    }

    @Override
    public Observable<BaseResp> validatePhoneCode(String phoneNumber, String code) {
        return RetrofitFactory.getRetrofit().create(UserApi.class).validatePhoneCode(phoneNumber, code);
    }

    @Override
    public Observable<RegisterResp> registerUser(final String userName, final String password, int userType, String email, String phoneNumber, String verificationCode, int enableFeatureCode, String oAuth, String oAuthId, String oAuthAccToken, String referrals, final String regionId, final int regType) {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);

        String platform = AppConfig.getInstance().getFeatureCode();
        String featureCode = AppConfig.getInstance().getCuName();
        // The AppConfig feature code is sent in the featureCode form field and its cu name in
        // cuName; the password sent is its MD5 digest.
        return userApi.registerUser(userName, MD5Util.md5(password), userType, email, phoneNumber, verificationCode, enableFeatureCode, platform, featureCode, oAuth, oAuthId, oAuthAccToken, referrals, regionId,regType)
                .doOnNext(new Action1<RegisterResp>() {
                    @Override
                    public void call(RegisterResp resp) {
                        // Saving happens only when a response is emitted, so a failed request
                        // leaves AppConfig untouched.
                        saveUserData(userName, password, regionId, regType);
                    }
                });
    }

    final void saveUserData(String userName, String password, String regonText, int regType) {
        AppConfig appConfig = AppConfig.getInstance();
        if(appConfig!=null){
            appConfig.setAccount(userName);
            appConfig.setPassword(password);
            // Unlike password reset, the region id is stored exactly as given, null or empty
            // included. The login type depends only on regType: 1 gives type 1, and any other
            // value, e.g. 0, gives type 2.
            appConfig.setRegionId(regonText);
            if(regType==1){
                appConfig.setLoginType(1);
            }else{
                appConfig.setLoginType(2);
            }
        }
    }


}
