/*
 * Adds three notification fields to the common request parameters when the argument is a
 * NotifySwitch.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotifySwitchReq extends BaseRequest{

	private NotifySwitch notifySwitch;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		// Any other BaseInfo yields null, even though the common parameters were already added to
		// the inherited params list.
		if (baseInfo instanceof NotifySwitch) {
			notifySwitch = (NotifySwitch) baseInfo;
			// reqType carries the switch status, serial carries the notify type and status carries
			// the notify level.
			params.add(new BasicNameValuePair("reqType", "" + notifySwitch.getSwitchStatus()));
			params.add(new BasicNameValuePair("serial", notifySwitch.getNotifyType()));
			params.add(new BasicNameValuePair("status", "" + notifySwitch.getNotifyLevel()));
			return params;
		}
		return null;
	}
}
