/*
 * Adds "oldPassword" and "newPassword" from a ModifyPwdInfo bean after the common parameters.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyPwdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


public class ModifyPwdReq extends BaseRequest {
    /**
     * Package-private field that holds the last bean passed to buildParams.
     */
    ModifyPwdInfo modifyPwdInfo;

    @Override
    public final List<NameValuePair> buildParams(BaseInfo modifyUserInfo) {
        this.addCommonParams(modifyUserInfo);
        // A bean of another type throws ClassCastException here, after the common parameters were
        // already added.
        modifyPwdInfo = (ModifyPwdInfo) modifyUserInfo;
        params.add(new BasicNameValuePair("oldPassword", modifyPwdInfo.getOldPassword()));
        params.add(new BasicNameValuePair("newPassword", modifyPwdInfo.getNewPassword()));
        return params;
    }

}
