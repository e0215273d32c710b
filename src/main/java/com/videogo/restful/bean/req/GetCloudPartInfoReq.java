/*
 * Builds request parameters from a CloudPartInfo: device serial, channel number, search date and a
 * fixed initSize of 100.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudPartInfoReq extends BaseRequest {
    private CloudPartInfo partInfo;

    public final List<NameValuePair> buildParams(BaseInfo info) {
        // addCommonParams runs before the type check, so its effect on params remains when null is
        // returned for other info types.
        super.addCommonParams(info);
        if ((info instanceof CloudPartInfo)) {
            this.partInfo = ((CloudPartInfo) info);
            this.params.add(new BasicNameValuePair("deviceSerial", this.partInfo.getDeviceSerial()));
            // The int becomes text by string concatenation, so channel 1 is added as "1".
            this.params.add(new BasicNameValuePair("channelNo", this.partInfo.getChannelNo() + ""));
            this.params.add(new BasicNameValuePair("searchDate", this.partInfo.getSearchDate()));
            this.params.add(new BasicNameValuePair("initSize", "100"));
            return this.params;
        }

        return null;
    }
}
