/*
 * Adds "account" and "smsCode" from a CheckSmsCode bean, after the common parameters.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifySmsCodeReq extends BaseRequest {
	/**
	 * Holds the last bean passed to buildParams.
	 */
	private CheckSmsCode checkSmsCode;
    @Override
    public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
        this.addCommonParams(baseInfo);
        // A bean of another type throws ClassCastException here, after addCommonParams has already
        // run.
        checkSmsCode = (CheckSmsCode) baseInfo;
        params.add(new BasicNameValuePair("account", checkSmsCode.getAccount()));
        params.add(new BasicNameValuePair("smsCode", checkSmsCode.getSmsCode()));
        return params;
    }

}
