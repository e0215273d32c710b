/*
 * Builds parameters for searching cloud recordings on one date: the device serial, channel number,
 * a file-type flag and the search date, appended after the common parameters.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SearchCloudHasDateTime;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchCloudHasDateTimeReq
  extends BaseRequest
{
  private SearchCloudHasDateTime searchInfo;

  public final List<NameValuePair> buildParams(BaseInfo baseInfo)
  {
    addCommonParams(baseInfo);
    List<NameValuePair> result;
    // For any other BaseInfo type the method returns null, although addCommonParams has already
    // added to params.
    if ((baseInfo instanceof SearchCloudHasDateTime))
    {
      this.searchInfo = ((SearchCloudHasDateTime)baseInfo);
      this.params.add(new BasicNameValuePair("deviceSerial", this.searchInfo.getDeviceSerial()));
      this.params.add(new BasicNameValuePair("channelNo", String.valueOf(this.searchInfo.getChannelNo())));
      // The "fileType" value is the query flag converted with String.valueOf.
      this.params.add(new BasicNameValuePair("fileType", String.valueOf(this.searchInfo.getQueryFlag())));
      this.params.add(new BasicNameValuePair("searchDate", this.searchInfo.getDateTime()));
      result = this.params;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
