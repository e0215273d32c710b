/*
 * Implements login, third-party account binding and saving of login settings on top of the UserApi
 * Retrofit service. login builds its request from the arguments plus values read from the
 * AppConfig singleton. For each response it clears stored login state and rejects a reply with no
 * session id. Otherwise it caches the session in ApiClient, stores the converted user in
 * AccountManager, and keeps shield and token in AppConfig. saveData is a separate call that writes
 * the account, password, server domain and region choice into the same AppConfig instance.
 */
package com.videogo.pre.biz.user.impl;

import android.text.TextUtils;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录模块功能实现
 */
public class LoginBiz implements ILoginBiz {

    /**
     * AppConfig singleton taken once at construction; login reads the feature code and cu name
     * from it, and both login and saveData write to it.
     */
    AppConfig mLocalInfo = AppConfig.getInstance();

    @Override
    public Observable<LoginInfo> login(String username, final String password, String smCode, boolean timeOut) {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        String oAuth = AppConfig.getInstance().getOAuth();
        // With no OAuth platform name stored, the password is sent as its MD5 digest; with one, it
        // is sent unchanged. smCode fills the imageCode form field and an empty string fills the
        // smCode field.
        Observable<LoginResp> responseg = userApi.login(username,TextUtils.isEmpty(oAuth)?MD5Util.md5(password):password, smCode, mLocalInfo.getFeatureCode(), "", mLocalInfo.getCuName(), oAuth);
        if(timeOut){
            // If no response arrives within 30 seconds on the computation scheduler, the stream
            // ends with a TimeoutException instead of waiting on the network layer.
            responseg = responseg.timeout(30, TimeUnit.SECONDS, Schedulers.computation());
        }
        return responseg
                .map(new Func1<LoginResp, LoginInfo>() {
                    @Override
                    public LoginInfo call(LoginResp loginResp) {
                        // Stored login state is cleared for every response that reaches here,
                        // before the session check below, so a reply later rejected for a missing
                        // session still leaves the state cleared.
                        mLocalInfo.clearLoginState();
                        return loginResp.loginInfo;
                    }
                })
                .flatMap(new Func1<LoginInfo, Observable<LoginInfo>>() {
                    @Override
                    public Observable<LoginInfo> call(LoginInfo loginInfo) {

                        ApiClient apiClient = ApiClient.getInstance();
                        if (TextUtils.isEmpty(loginInfo.getSessionId())) {
                            // A null or empty session id turns the successful HTTP reply into an
                            // error with code 101069, so nothing below is cached or saved.
                            return Observable.error(new VideoGoNetSDKException("session is null", 101069));
                        }
                        //缓存session
                        apiClient.setSessionId(loginInfo.getSessionId());
                        UserDto user = loginInfo.getUserDto();
                        // convert2SdkUserInfo does not fill the user id, so it is copied from
                        // LoginInfo before AccountManager saves the record.
                        UserInfo sdkUserInfo = convert2SdkUserInfo(user);
                        sdkUserInfo.setUserId(loginInfo.getUserId());
                        AccountManager.getInstance().saveUserInfo(sdkUserInfo);

                        //存储对应的信息，供下次使用
                        mLocalInfo.setCloudserviceShield(loginInfo.getCloudserviceShield());
                        mLocalInfo.setToken(loginInfo.getUserDto().getAccessToken());
                        return Observable.just(loginInfo);
                    }
                });
    }

    @Override
    public Observable<BaseResp> bind(String oAuth, String oAuthId, String oAuthAccToken, String cloudsserviceUserName, String phonePassword) {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        return userApi.bind(oAuth,oAuthId,oAuthAccToken,cloudsserviceUserName,MD5Util.md5(phonePassword));
    }


    @Override
    public void saveData(String username, String password, String serverDomain, String smsServerDomain) {
        if(mLocalInfo!=null) {
            mLocalInfo.setAccount(username);
            mLocalInfo.setPassword(password);
            mLocalInfo.setServerDomain(serverDomain);
            // A non-empty region id is stored with login type 1; null or empty stores "" with
            // login type 2, so saveData("u", "p", "d", "") records region "" and type 2.
            if (smsServerDomain != null && !smsServerDomain.equals("")) {
                mLocalInfo.setRegionId(smsServerDomain);
                mLocalInfo.setLoginType(1);
            } else {
                mLocalInfo.setRegionId("");
                mLocalInfo.setLoginType(2);
            }
        }
    }

    /**
     * 将登陆返回转为SDK的UserInfo.
     *
     * @param user 输入
     * @return 输出 SDK获取UserInfo
     */
    final UserInfo convert2SdkUserInfo(UserDto user) {
        // A null DTO yields a fresh UserInfo with none of the fields below copied, rather than an
        // exception.
        UserInfo userInfo = new UserInfo();
        if (user != null) {
            userInfo.setCity(user.getCity());
            userInfo.setProvince(user.getProvince());
            userInfo.setCountry(user.getCountryCode());
            userInfo.setAddress(user.getAddress());
            userInfo.setAvatarUrl(user.getAvatar());
            userInfo.setPhone(user.getPhoneNumber());
            userInfo.setNickName(user.getNickname());
            userInfo.setId(user.getId());
            userInfo.setLanguage(user.getLanguage());
            userInfo.setRegion(user.getRegion());
            userInfo.setStatus(user.getStatus());
            userInfo.setUserType(user.getType());
            userInfo.setToken(user.getToken());
        }
        return userInfo;
    }
}
