/*
 * Builds the form parameters for deleting alarm messages, sending all the selected ids as a single
 * comma-joined alarmIds value.
 */
package com.videogo.restful.model.msgmgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelAlarms;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**删除报警消息
 * 
 */
public class DelAlarmReq extends BaseRequest{
	
	private DelAlarms delAlarmsInfo;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		delAlarmsInfo = (DelAlarms)baseInfo;
		
		// TextUtils.join joins the string form of each element, so the ids 12 and 15 are sent as
		// 12,15.
		params.add(new BasicNameValuePair("alarmIds", TextUtils.join(",", delAlarmsInfo.getAlarmIds())));
		
		return params;
	}

}
