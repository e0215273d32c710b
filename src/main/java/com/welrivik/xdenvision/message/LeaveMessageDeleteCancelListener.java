/*
 * Logs a batch-delete-cancel statistic when the cancel button of the leave-message delete dialog
 * is pressed; no messages are touched.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class LeaveMessageDeleteCancelListener implements DialogInterface.OnClickListener {
   final LeaveMessageListActivity activity;

   LeaveMessageDeleteCancelListener(LeaveMessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete_cancel);
   }
}
