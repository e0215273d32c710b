package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.user.GetVercodeForResetResp;

import rx.Observable;

/**
 * 密码模块功能接口
 */
public interface IPasswordBiz {

    /**
     * 获取重置密码的验证码图片
     * @param phoneNumber 手机号码
     * @param code 验证码
     * @param imageCode	图形验证码
     * @return 返回重置密码的验证码图片
     */
    Observable<GetVercodeForResetResp> getVerCodeForReset(String phoneNumber, String code, String imageCode);

    /**
     * 检测手机验证码
     * @param phoneNumber 手机号码
     * @param code 验证码
     * @return 检测手机验证码
     */
    Observable<BaseResp> validatePhoneCode(String phoneNumber, String code);

    /**
     * 重置密码
     * @param userName 用户名
     * @param verificationCode 验证码
     * @param newPassword 新密码
     * @param regionId 地区Id
     * @return 重置成功或失败
     */
    Observable<BaseResp> resetPassword(final String userName, String verificationCode, final String newPassword,final String regionId);

}
