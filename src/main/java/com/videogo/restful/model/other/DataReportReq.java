/*
 * Builds the parameters for a user data report. It makes sure the first common parameter carries
 * the current session ID, then appends the report type and data when the argument is a DataReport.
 */
package com.videogo.restful.model.other;

import android.text.TextUtils;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户数据上报
 */
public class DataReportReq extends BaseRequest
{

	private DataReport dataReport;
	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo clientReportinfo)
	{
		addCommonParams(clientReportinfo);
		// 首个公共参数为空时，替换为当前会话ID
		if (TextUtils.isEmpty(params.get(0).getValue())) {
			params.remove(0);
			BasicNameValuePair pair = new BasicNameValuePair("sessionId", ApiClient.getInstance().getSessionId());
			params.add(0, pair);
		}
		// Any other BaseInfo type returns null after params has already been changed.
		if (clientReportinfo instanceof DataReport)
		{
			dataReport = (DataReport) clientReportinfo;
			params.add(new BasicNameValuePair("infoType", String.valueOf(dataReport.getReportType())));
			params.add(new BasicNameValuePair("infoDetail", dataReport.getReportData()));
			return params;
		}
		return null;
	}

}
