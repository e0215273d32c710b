/*
 * Builds the form parameters for a request that reports an uploaded file's details, appending
 * device, file and client fields to the common parameters.
 */
package com.videogo.restful.model.other;

import android.os.Build;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UploadFilesToR1;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传文件信息至R1服务器的请求参数
 */
public class UploadFilesToR1Req extends BaseRequest {

  /**
   * Holds the last info object accepted by buildParams; each matching call overwrites it.
   */
  private UploadFilesToR1 uploadInfo;

  @Override
  public final List<NameValuePair> buildParams(BaseInfo info) {

    // Common parameters are added before the type check, so they are already in the list even when
    // the method then returns null.
    addCommonParams(info);

    if(info instanceof UploadFilesToR1){
      uploadInfo = (UploadFilesToR1) info;
      params.add(new BasicNameValuePair("deviceSerial",uploadInfo.getDeviceSerial()));
      params.add(new BasicNameValuePair("fileId",uploadInfo.getFileKey()));
      params.add(new BasicNameValuePair("fileType",uploadInfo.getFileType()+""));
      params.add(new BasicNameValuePair("fileName",uploadInfo.getFileName()+""));
      params.add(new BasicNameValuePair("createTime",uploadInfo.getCreateTime()));
      params.add(new BasicNameValuePair("length",uploadInfo.getFileSize()+""));
      params.add(new BasicNameValuePair("senderType",uploadInfo.getSenderType()));
      params.add(new BasicNameValuePair("clientId", Build.MODEL));
      return params;
    }

    return null;
  }
}
