/*
 * Turns the unread-message summary response into a MsgCount, filling only what the JSON holds.
 * Alarm and leave-message counts are copied straight across, and the system count is derived from
 * two totals. The newest alarm and the newest leave message are filled by reflection when present.
 * Nothing is parsed, and null is returned, unless parseResponse accepts the raw text first.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMsgUnreadResp extends BaseResponse
{

	public GetMsgUnreadResp()
	{
		// Assigns 4400 to the inherited errorCode field for this response type.
		errorCode = 4400;
	}

	@Override
	public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException
	{
		MsgCount msgCount = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			
			msgCount = new MsgCount();

			// 解析未读报警消息数
			int unReadAlarmNum = jsonObject.optInt("alarmCount");
			msgCount.setAlarmCount(unReadAlarmNum);
			
			// 解析未读留言数
			int unReadLeaveNum = jsonObject.optInt("leaveCount");
			msgCount.setCommentCount(unReadLeaveNum);
			
			// 未读总数减去公告数
			int totalUnReadNum = jsonObject.optInt("totalCount");
			int noticeCount = jsonObject.optInt("bullentinCount");
			// Example: totalCount 12 and bullentinCount 3 give a system count of 9. A missing key
			// reads as 0 through optInt, so with no totalCount the result is 0 - 3 = -3.
			int unReadNoticeNum = totalUnReadNum - noticeCount;
			msgCount.setSystemCount(unReadNoticeNum);

			// 解析最新报警
			JSONObject alarmObject = jsonObject.optJSONObject("newAlarm");
			// The newest alarm is read into an AlarmItem and stored after conversion through
			// toAlarmLogInfoEx. When newAlarm is absent or not an object, the alarm log is left
			// unset.
			if (alarmObject != null)
			{
				AlarmItem alarm = new AlarmItem();
				ReflectionUtils.fromJson(alarmObject, alarm);
				msgCount.setAlarmLog(alarm.toAlarmLogInfoEx());
			}
			
			// 解析最新留言
			JSONObject leaveObject = jsonObject.optJSONObject("newLeaveMessage");
			// Without a newLeaveMessage object, the leave message stays unset while the counts
			// above are still returned.
			if (leaveObject != null)
			{
				LeaveMessageItem leave = new LeaveMessageItem();
				ReflectionUtils.fromJson(leaveObject, leave);
				msgCount.setLeaveMessage(leave);
			}

		}
		return msgCount;
	}
}
