/*
 * Adds "fileName" and "data" from an UpdateAvatar bean, after the common parameters.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateAvatar;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


public class UpdateAvatarReq extends BaseRequest {
    /**
     * Package-private field that holds the last bean passed to buildParams.
     */
    UpdateAvatar updateAvatar;
    @Override
    public final List<NameValuePair> buildParams(BaseInfo request) {
        this.addCommonParams(request);
        updateAvatar = (UpdateAvatar) request;
        // "fileName" carries getAvatarUrl() and "data" carries getAvatarKey(), paired as written.
        params.add(new BasicNameValuePair("fileName", updateAvatar.getAvatarUrl()));
        params.add(new BasicNameValuePair("data", updateAvatar.getAvatarKey()));
        return params;
    }

}
