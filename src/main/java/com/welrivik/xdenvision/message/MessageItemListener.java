/*
 * Routes message-list adapter events into the message activity. Selection changes refresh the
 * check-mode buttons, and menu requests record the position. A click marks the alarm read and then
 * opens MessageImageActivity for that alarm.
 */
package com.welrivik.xdenvision.message;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.stat.HikStat;

final class MessageItemListener implements MessageListAdapter.AdapterListener {
   final MessageActivity activity;

   MessageItemListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelectionChanged() {
      activity.updateCheckModeButtons(false);
   }

   @Override
   public void onItemMenuRequested(int position) {
      activity.selectedPosition = position;
   }

   @Override
   public void onItemClicked(BaseAdapter adapter, int position) {
      AlarmLogInfoEx alarmInfo = (AlarmLogInfoEx) adapter.getItem(position);
      activity.markAlarmRead(alarmInfo);
      HikStat.onEvent(activity, com.videogo.stat.HikAction.EM_picClick);
      Intent intent = new Intent(activity, MessageImageActivity.class);
      // The alarm travels in the intent under this key, so the receiving screen has to read the
      // same key.
      intent.putExtra("com.videogo.EXTRA_ALARM_INFO", alarmInfo);
      activity.startActivity(intent);
   }
}
