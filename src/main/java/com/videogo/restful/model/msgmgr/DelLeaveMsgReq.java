/*
 * Builds the form parameters for deleting leave messages: the common parameters, then one
 * messageId value that holds every selected id.
 */
package com.videogo.restful.model.msgmgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelLeaveMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 删除留言
 * 
 */
public class DelLeaveMsgReq extends BaseRequest{
	
	private DelLeaveMsg delLeaveMsgInfo;

	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		addCommonParams(baseInfo);
		
		delLeaveMsgInfo = (DelLeaveMsg)baseInfo;
		
		// Ids are joined with commas, so the three ids a, b and c are sent as a,b,c in one
		// parameter.
		params.add(new BasicNameValuePair("messageId", TextUtils.join(",", delLeaveMsgInfo.getLeaveIds())));
		
		return params;
	}

}
