package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.http.bean.user.RegisterResp;

import rx.Observable;

/**
 * 注册模块功能接口
 */
public interface IRegisterBiz {

    /**
     * 保存用户选择的地区，注册的时候调用
     * @param areaId 地区
     * @return 地区域名
     */
    Observable<String> saveArea(String areaId);

    /**
     * 获取邮箱验证码
     * @param email 邮箱
     * @param code 验证码
     * @param imageCode 图形验证码
     * @return 返回邮箱验证码
     */
    Observable<GetVercodeResp> getEmailVerCode(String email, String code, String imageCode);

    /**
     * 获取注册验证码
     * @param phoneNumber 手机号码
     * @param code 验证码
     * @param imageCode 图形验证码
     * @return 返回注册验证码图片
     */
    Observable<GetVercodeResp> getPhoneVerCodeForRegister(String phoneNumber, String code, String imageCode);


    /**
     * 检测手机验证码
     * @param phoneNumber 手机号码
     * @param code 验证码
     * @return 检测手机验证码
     */
    Observable<BaseResp> validatePhoneCode(String phoneNumber, String code);

    /**
     * 用户注册
     * @param userName 必填 用户名
     * @param password 必填 密码
     * @param userType 必填 用户类型 1为默认用户
     * @param email 选填 邮箱
     * @param phoneNumber 选填  手机号码
     * @param verificationCode 选填 验证码
     * @param enableFeatureCode 选填 是否加入凭证，0为否，1为默认（同时与platform、【featureCode】 联用）
     * @param oAuth 选填 第三方授权绑定登录,授权平台名称,如:qicd,wechat,qq,yimg,vkiva
     * @param oAuthId 选填 第三方授权绑定登录,授权成功ID
     * @param oAuthAccToken 选填 第三方授权绑定登录,授权成功凭证
     * @param regionId 地区Id
     * @return 注册成功或不成功
     */
    Observable<RegisterResp> registerUser(final String userName, final String password, int userType,String email,String phoneNumber,String verificationCode,int enableFeatureCode,String oAuth,String oAuthId,String oAuthAccToken,String referrals,final String regionId,final int regType);

}
