/*
 * Sends profile edits as eight form parameters taken from a ModifyUserInfo bean, added after the
 * common ones. The method returns the inherited params list itself.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyUserInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


public class ModifyUserInfoReq extends BaseRequest {

    /**
     * Holds the last bean passed to buildParams.
     */
    private ModifyUserInfo modifyUserInfo;

    @Override
    public final List<NameValuePair> buildParams(BaseInfo request) {
        this.addCommonParams(request);
        modifyUserInfo = (ModifyUserInfo) request;
        // Parameter keys and bean getters are paired exactly as written on these lines, for
        // example "contact" carries getNickName(). Keep each pair intact when editing.
        params.add(new BasicNameValuePair("contact", modifyUserInfo.getNickName()));
        params.add(new BasicNameValuePair("homeTitle", modifyUserInfo.getEmail()));
        params.add(new BasicNameValuePair("location", modifyUserInfo.getPhone()));
        // Concatenating with "" turns the gender value into text, so 1 becomes "1".
        params.add(new BasicNameValuePair("category", modifyUserInfo.getGender() + ""));
        params.add(new BasicNameValuePair("phone", modifyUserInfo.getAddress()));
        params.add(new BasicNameValuePair("email", modifyUserInfo.getBirthday()));
        params.add(new BasicNameValuePair("companyAddress", modifyUserInfo.getCity()));
        params.add(new BasicNameValuePair("fixedPhone", modifyUserInfo.getAvatar()));
        return params;
    }

}
