/*
 * Builds login form parameters from a LoginInfo bean, adding them after the common ones from
 * addCommonParams.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginReq extends BaseRequest {
    /**
     * Package-private field that keeps the last LoginInfo given to buildParams.
     */
    LoginInfo loginInfo;

    public LoginReq() {

    }

    @Override
    public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
        this.addCommonParams(baseInfo);
        // Any other BaseInfo type makes buildParams return null, although addCommonParams has
        // already run on it.
        if(baseInfo instanceof LoginInfo) {
            loginInfo = (LoginInfo) baseInfo;
            // Seven parameters are added in fixed order: account and password, then imageCode,
            // featureCode, smCode, cuName and oAuth, each from the getter on its line.
            this.params.add(new BasicNameValuePair("account", loginInfo.getAccount()));
            this.params.add(new BasicNameValuePair("password", loginInfo.getPassword()));
            this.params.add(new BasicNameValuePair("imageCode", loginInfo.getPhoneId()));

            this.params.add(new BasicNameValuePair("featureCode", loginInfo.getClientInfo()));
            this.params.add(new BasicNameValuePair("smCode", loginInfo.getVerifyCode()));
            this.params.add(new BasicNameValuePair("cuName", loginInfo.getPlatformInfo()));
            this.params.add(new BasicNameValuePair("oAuth", loginInfo.getApiKey()));
            // Returns the inherited params list itself, with the common entries first and these
            // seven after them.
            return params;
        }
        return null;
    }

}
