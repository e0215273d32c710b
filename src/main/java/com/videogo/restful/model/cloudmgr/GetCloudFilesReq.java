/*
 * Adds the device, channel, file type, time range and paging fields of a GetCloudFiles to the
 * common parameters.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetCloudFiles;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *获取云文件列表
 *
 */
public class GetCloudFilesReq extends BaseRequest{
	
	private GetCloudFiles cloudFiles;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		// Any other BaseInfo yields null, even though the common parameters were already added.
		if (baseInfo instanceof GetCloudFiles) {
			cloudFiles = (GetCloudFiles) baseInfo;
			params.add(new BasicNameValuePair("deviceSerial", cloudFiles.getDeviceSerial()));
			// Numbers become text by string concatenation, so channel 1 becomes "1".
			params.add(new BasicNameValuePair("channelNo", "" + cloudFiles.getChannelNo()));
			params.add(new BasicNameValuePair("fileType", "" + cloudFiles.getFileType()));
			params.add(new BasicNameValuePair("startTime", cloudFiles.getStartTime()));
			params.add(new BasicNameValuePair("endTime", cloudFiles.getEndTime()));
			// Paging maps offset to pageStart and limit to pageSize.
			params.add(new BasicNameValuePair("pageStart", "" + cloudFiles.getOffset()));
			params.add(new BasicNameValuePair("pageSize", "" + cloudFiles.getLimit()));
			return params;
		}
		return null;
	}
}
