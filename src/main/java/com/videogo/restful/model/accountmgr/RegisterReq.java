/*
 * Builds registration form parameters from a RegistInfo bean, after the common ones. Seventeen
 * parameters are always added. "areaId" and "regType" are added only when their source values are
 * positive.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.RegistInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterReq extends BaseRequest {
    /**
     * Holds the last bean passed to buildParams.
     */
    private RegistInfo registInfo;

    public RegisterReq() {
    }

    @Override
    public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
        this.addCommonParams(baseInfo);
        // The cast comes after addCommonParams, so a bean of another type throws
        // ClassCastException with the common parameters already in params.
        registInfo = (RegistInfo) baseInfo;
        params.add(new BasicNameValuePair("userName", registInfo.getUserName()));
        params.add(new BasicNameValuePair("password", registInfo.getPassword()));
            // "" + value turns the number into text, so 2 becomes "2"; gender is converted the
            // same way below.
            params.add(new BasicNameValuePair("userType", "" + registInfo.getClientType2()));
            params.add(new BasicNameValuePair("email", registInfo.getEmail()));
        params.add(new BasicNameValuePair("contact", registInfo.getPhone()));
        params.add(new BasicNameValuePair("domicile", registInfo.getNickName()));
        params.add(new BasicNameValuePair("phoneNumber", registInfo.getCountry()));
        params.add(new BasicNameValuePair("smsCode", registInfo.getProvince()));
        params.add(new BasicNameValuePair("companyAddress", registInfo.getCity()));
        params.add(new BasicNameValuePair("fixedPhone", registInfo.getAddress()));
        
        params.add(new BasicNameValuePair("enableFeatureCode", "" + registInfo.getGender()));
        params.add(new BasicNameValuePair("featureCode", registInfo.getBirthday()));
        params.add(new BasicNameValuePair("cuName", registInfo.getAvatar()));
        
        params.add(new BasicNameValuePair("oAuth", registInfo.getSerial()));
        params.add(new BasicNameValuePair("oAuthId", registInfo.getAppId()));
        params.add(new BasicNameValuePair("oAuthAccToken", registInfo.getAppKey()));
        params.add(new BasicNameValuePair("referrals", registInfo.getVerifyCode()));
        // Zero or negative values leave "areaId" out entirely. For example, getRegistType() of 5
        // adds areaId="5", while 0 adds nothing.
        if(registInfo.getRegistType() > 0) {
            params.add(new BasicNameValuePair("areaId", String.valueOf(registInfo.getRegistType())));
        }
        // "regType" follows the same rule, driven by getAgreementFlag(): only values above 0 are
        // sent.
        if(registInfo.getAgreementFlag() > 0) {
            params.add(new BasicNameValuePair("regType", String.valueOf(registInfo.getAgreementFlag())));
        }
        return params;
    }
    
}
