package com.videogo.pre.biz.user;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.user.LoginInfo;

import rx.Observable;

/**
 * 登录模块功能接口
 */
public interface ILoginBiz {

    /**
     * 用户登录，如果登录成功会把用户信息放入AccountMgt
     * @param username 用户名
     * @param password 密码
     * @param smCode 验证码
     * @param timeOut 登录是否设置超时 true: 超时
     * @return 用户信息
     */
    Observable<LoginInfo> login(String username, String password, String smCode,boolean timeOut);

    /**
     * 绑定授权登录
     * @param oAuth 授权外部用户名
     * @param oAuthId ： 授权成功ID
     * @param oAuthAccToken ： 授权成功凭证
     * @param cloudsserviceUserName ： 云服务帐号
     * @param phonePassword ： 云服务密码
     * @return 绑定信息
     */
    Observable<BaseResp> bind(String oAuth, String oAuthId, String oAuthAccToken, String cloudsserviceUserName, String phonePassword);

    /**
     * 保存登录导致的数据变化，例如AppConfig
     * @param username 用户名
     * @param password 密码
     * @param serverDomain 服务器
     * @param smsServerDomain 地区Id，为空时登录类型为2
     */
    void saveData(String username,String password,String serverDomain,String smsServerDomain);

}
