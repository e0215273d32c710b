/*
 * Dispatches clicks from the message screen's batch-edit and empty-state controls by view id:
 * select-all, batch delete, mark-all-read and refresh. Select-all keeps the checkAll box and the
 * adapter's checked set in agreement, then updates the check-mode buttons. Unlisted ids match no
 * case and do nothing.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

final class MessageActionClickListener implements View.OnClickListener {
   final MessageActivity activity;

   MessageActionClickListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      int enId = v.getId();
      switch (enId) {
         case R.id.check_mode_top:
            activity.checkAll.toggle();
            // falls through to apply the new check state
         case R.id.check_all:
            // The statistic is logged only when the box ends up checked, so clearing the selection
            // is not counted.
            if (activity.checkAll.isChecked()) {
               HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_ALL_SELECT);
            }
            if (activity.checkAll.isChecked()) {
               activity.adapter.checkAll();
            } else {
               activity.adapter.clearChecked();
            }
            // This runs after the adapter changes, so the buttons reflect the new checked set.
            activity.updateCheckModeButtons(false);
            break;
         case R.id.del_button:
            HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete);
            // The checked keys go to a confirmation step rather than being deleted immediately.
            activity.confirmDelete(activity.adapter.getCheckedKeys());
            break;
         case R.id.read_button:
            HikStat.onEvent(activity, com.videogo.stat.HikAction.EM_msgReadAll);
            activity.new MarkReadTask(true).execute2(new AlarmLogInfoEx[0]);
            break;
         // Tapping the empty-message layout refreshes in the same way as the refresh button, but
         // logs no statistic.
         case R.id.no_message_layout:
            activity.refresh();
            break;
         case R.id.refresh_button:
            HikStat.onEvent(activity, com.videogo.stat.HikAction.EM_failRefresh);
            activity.refresh();
      }

   }
}
