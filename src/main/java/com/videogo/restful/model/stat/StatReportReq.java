/*
 * Builds the statistics upload parameters: the common parameters first, then a data parameter
 * holding the report text.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatReport;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatReportReq extends BaseRequest {
	private StatReport report;

	@Override
	public final List<NameValuePair> buildParams(BaseInfo bi) {
		addCommonParams(bi);
		
		// Callers must pass a StatReport; any other BaseInfo throws ClassCastException here.
		report = (StatReport)bi;
		params.add(new BasicNameValuePair("data", report.getReportData()));
		
		return params;
	}
}
