/*
 * Builds the client report parameters, meaning the common parameters plus ten client details. It
 * adds the details only when the argument is a ClientReport.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ClientReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 客户端上报
 */
public class ClientReportReq extends BaseRequest
{
	/**
	 * Holds the last ClientReport passed in; it is only read within toNameValuePairs.
	 */
	private ClientReport clientReport;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo clientReportinfo)
	{
		addCommonParams(clientReportinfo);
		// For input that is not a ClientReport the method returns null, yet addCommonParams has
		// already run, so params still holds the common entries.
		if (clientReportinfo instanceof ClientReport)
		{
			clientReport = (ClientReport) clientReportinfo;
			params.add(new BasicNameValuePair("deviceModel", clientReport.getModel()));
			params.add(new BasicNameValuePair("deviceOS", clientReport.getDeviceOs()));			
			params.add(new BasicNameValuePair("screenResolution", clientReport.getResolution()));
			params.add(new BasicNameValuePair("ISP", clientReport.getOperator()));
			params.add(new BasicNameValuePair("netType", clientReport.getNetType()));
			params.add(new BasicNameValuePair("clientVersion", clientReport.getClientVersion()));
			params.add(new BasicNameValuePair("featureCode", clientReport.getHardwareCode()));
			// Numeric values become text through string concatenation, so a longitude of 120.5 is
			// sent as "120.5".
			params.add(new BasicNameValuePair("rootFlag", clientReport.getReportLevel()+""));
			params.add(new BasicNameValuePair("longitude", clientReport.getLongitude()+""));
			params.add(new BasicNameValuePair("latitude", clientReport.getLatitude()+""));
			return params;
		}
		return null;
	}
	
}
