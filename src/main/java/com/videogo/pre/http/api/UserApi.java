package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.user.RegisterResp;
import com.videogo.pre.http.bean.user.SaveAreaResp;
import com.videogo.pre.http.bean.user.TokenListResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户模块web api
 */
public interface UserApi {

    /**
     * 获取email注册验证码图片
     * @param email 邮箱
     * @param identyCode 设备序列号
     * @param code	验证码
     * @return 返回email注册验证码图片
     */
    @FormUrlEncoded
    @POST("api/other/email/regist")
    Observable<GetVercodeResp> getEmailVerCode(
            @Field("email") String email, @Field("identyCode") String identyCode, @Field("imageCode") String code);

    /**
     * 获取注册验证码图片
     * @param phoneNumber 手机号码
     * @param identyCode 设备序列号
     * @param code	验证码
     * @return 返回注册验证码图片
     */
    @FormUrlEncoded
    @POST("api/other/smsCode/regist")
    Observable<GetVercodeResp> getPhoneVerCodeForRegister(
            @Field("phoneNumber") String phoneNumber, @Field("identyCode") String identyCode, @Field("imageCode") String code);

    /**
     * 获取重置密码的验证码图片
     * @param phoneNumber 手机号码
     * @param identyCode 设备序列号
     * @param code	验证码
     * @return 返回重置密码的验证码图片
     */
    @FormUrlEncoded
    @POST("api/other/smsCode/reset")
    Observable<GetVercodeForResetResp> getVerCodeForReset(
            @Field("account") String phoneNumber, @Field("identyCode") String identyCode, @Field("imageCode") String code);

    /**
     * 校验短信验证码
     * @param phoneNumber 帐号
     * @param smCode	验证码
     * @return 返回校验短信验证码结果
     */
    @FormUrlEncoded
    @POST("api/user/sms/check")
    Observable<BaseResp> validatePhoneCode(
            @Field("account") String phoneNumber, @Field("smsCode") String smCode);

    /**
     * 用户重置密码
     * @param account 市级服务域名/用户名
     * @param smsCode 用户注册手机号接收到的验证码
     * @param newPassword 用户新的密码
     * @return 返回校验短信验证码结果
     */
    @FormUrlEncoded
    @POST("api/user/password/reset")
    Observable<BaseResp> resetPassword(
            @Field("account") String account,
            @Field("smsCode") String smsCode,
            @Field("newPassword") String newPassword);

    /**
     * 服务域名保存
     * @param areaId 该地区的区域ID
     * @return 保存成功
     */
    @FormUrlEncoded
    @POST("api/user/area/save")
    Observable<SaveAreaResp> saveArea(@Field("areaId") String areaId);

    /**
     * 用户注册
     * @param userName 必填 用户名
     * @param password 必填 密码
     * @param userType 必填 用户类型 1为默认用户
     * @param email 选填 邮箱
     * @param phoneNumber 选填  手机号码
     * @param verificationCode 选填 验证码
     * @param enableFeatureCode 选填 是否加入凭证，0为否，1为默认（同时与platform、【featureCode】 联用）
     * @param featureCode 选填 凭证，需要根据APP类型及APP版本来传不同值
     * @param oAuth 选填 第三方授权绑定登录,授权平台名称,如:qicd,wechat,qq,yimg,vkiva
     * @param oAuthId 选填 第三方授权绑定登录,授权成功ID
     * @param oAuthAccToken 选填 第三方授权绑定登录,授权成功凭证
     * @return 注册成功或不成功
     */
    @FormUrlEncoded
    @POST("api/user/regist")
    Observable<RegisterResp> registerUser(@Field("userName") String userName,
                                           @Field("password") String password,
                                           @Field("userType") int userType,
                                           @Field("email") String email,
                                           @Field("phoneNumber") String phoneNumber,
                                           @Field("smsCode") String verificationCode,
                                           @Field("enableFeatureCode") int enableFeatureCode,
                                           @Field("featureCode") String featureCode,
                                           @Field("cuName") String cuName,
                                           @Field("oAuth") String oAuth,
                                           @Field("oAuthId") String oAuthId,
                                           @Field("oAuthAccToken") String oAuthAccToken,
                                           @Field("referrals") String referrals,
                                           @Field("areaId") String regionId,
                                           @Field("regType") int regType);

    /**
     * 绑定授权用户
     * @param oAuth 授权外部用户名
     * @param oAuthId ： 授权成功ID
     * @param oAuthAccToken ： 授权成功凭证
     * @param cloudsserviceUserName ： 云服务帐号
     * @param phonePassword ： 云服务密码
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("api/social/oauth/bind")
    Observable<BaseResp> bind(@Field("oAuth") String oAuth,
                                 @Field("oAuthId") String oAuthId,
                                 @Field("oAuthAccToken") String oAuthAccToken,
                                 @Field("userName") String cloudsserviceUserName,
                                 @Field("password") String phonePassword);

    /**
     * 登录
     * @param account 用户帐号
     * @param password  密码
     * @param smCode 登录验证码（记住密码单选框被选中，且输入密码3次错误后需要输入的验证码）
     * @param featureCode 特征码（唯一码）
     * @param cuName 用户名称
     * @param oAuth 授权平台名称
     * @return 登录信息
     */
    @POST("api/user/login")
    @FormUrlEncoded
    Observable<LoginResp> login(@Field("account") String account,
                                 @Field("password") String password,
                                 @Field("imageCode") String smCode,
                                 @Field("featureCode") String featureCode,
                                 @Field("smCode") String smCode1,
                                 @Field("cuName") String cuName,
                                 @Field("oAuth") String oAuth);

    /**
     * 令牌获取
     * @param featureCode 特征码
     * @param count 令牌个数
     * @return 令牌信息
     */
    @FormUrlEncoded
    @POST("api/user/token/get")
    Observable<TokenListResp> getTokenList(@Field("featureCode") String featureCode,
                                           @Field("count") int count);

}
