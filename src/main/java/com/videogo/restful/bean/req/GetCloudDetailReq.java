/*
 * Builds the parameter list for a cloud detail request from a CloudDetailInfo, adding only its
 * segIds and not its device serial.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudDetailReq extends BaseRequest {
    private CloudDetailInfo detailInfo;

    public final List<NameValuePair> buildParams(BaseInfo info) {
        // addCommonParams runs before the type check, so its effect on params stays even when the
        // method returns null.
        super.addCommonParams(info);
        if ((info instanceof CloudDetailInfo)) {
            this.detailInfo = ((CloudDetailInfo) info);
            this.params.add(new BasicNameValuePair("segIds", this.detailInfo.getSegId()));
            return this.params;
        }

        return null;
    }
}
