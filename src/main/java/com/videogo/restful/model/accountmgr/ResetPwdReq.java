/*
 * Adds "account", "smsCode" and "newPassword" from a ResetPwdInfo bean after the common
 * parameters.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ResetPwdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


public class ResetPwdReq extends BaseRequest {
    /**
     * Package-private field that holds the last bean passed to buildParams.
     */
    ResetPwdInfo resetPwdInfo;

    @Override
    public final List<NameValuePair> buildParams(BaseInfo request) {
        this.addCommonParams(request);
        // The cast comes after addCommonParams, so a bean of another type throws
        // ClassCastException with params partly built.
        resetPwdInfo = (ResetPwdInfo) request;
        params.add(new BasicNameValuePair("account", resetPwdInfo.getAccount()));
        params.add(new BasicNameValuePair("smsCode", resetPwdInfo.getVerifyCode()));
        params.add(new BasicNameValuePair("newPassword", resetPwdInfo.getNewPassword()));

        return params;
    }

}
