/*
 * Builds the form parameters for marking a pushed alarm as read. It adds the common parameters,
 * then four values read from a MarkPushAlarmRead, in a fixed order.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkPushAlarmRead;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标记为已读报警请求
 */
public class MarkPushAlarmReadReq extends BaseRequest
{
    private MarkPushAlarmRead markPushAlarmRead;
    
    @Override
    public final List<NameValuePair> toNameValuePairs(final BaseInfo readAlarm)
    {
        addCommonParams(readAlarm);
        // The cast throws ClassCastException for any other BaseInfo type, and by then the common
        // parameters are already in params.
        markPushAlarmRead = (MarkPushAlarmRead) readAlarm;
        params.add(new BasicNameValuePair("deviceSerial", markPushAlarmRead.getAlarmId()));
        // Appending an empty string turns each returned value into its text form, so a value of 1
        // is sent as "1".
        params.add(new BasicNameValuePair("channelNo", markPushAlarmRead.getPushType() + ""));
        params.add(new BasicNameValuePair("alarmType", markPushAlarmRead.getReadState() + ""));
        params.add(new BasicNameValuePair("alarmStartTime", markPushAlarmRead.getDeviceSerial()));
        return params;
    }
    
}
