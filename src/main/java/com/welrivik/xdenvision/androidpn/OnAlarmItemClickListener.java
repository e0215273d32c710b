/*
 * Callback that receives the alarm log entry of a clicked alarm row.
 */
package com.welrivik.xdenvision.androidpn;

import com.videogo.alarm.AlarmLogInfoEx;

public interface OnAlarmItemClickListener
{

	public abstract void onItemClick(AlarmLogInfoEx alarmloginfoex);
}
