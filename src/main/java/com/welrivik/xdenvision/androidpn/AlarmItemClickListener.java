/*
 * Forwards a click on an alarm row to the adapter's OnAlarmItemClickListener, passing the alarm
 * log entry whose index the clicked view carries as its tag.
 */
package com.welrivik.xdenvision.androidpn;

import android.view.View;


final class AlarmItemClickListener
	implements android.view.View.OnClickListener
{

	AlarmItemClickListener(NotifierAdapter notifieradapter)
	{
		adapter = notifieradapter;
	}

	@Override
	public final void onClick(View view)
	{
		if (adapter.onAlarmItemClickListener != null && view != null && view.getTag() != null && adapter.alarmLogList != null && adapter.alarmLogList.size() > 0)
		{
			// The tag is read as the Integer row index into alarmLogList.
			int i = ((Integer)view.getTag()).intValue();
			adapter.onAlarmItemClickListener.onItemClick(adapter.alarmLogList.get(i));
		}
	}

	final NotifierAdapter adapter;
}
