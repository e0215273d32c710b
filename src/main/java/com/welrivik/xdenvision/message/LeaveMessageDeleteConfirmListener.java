/*
 * Handles the confirm button of the leave-message delete dialog. It logs a batch-delete-confirm
 * statistic, then starts a DeleteMessagesTask on the messages captured when the dialog was built.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class LeaveMessageDeleteConfirmListener implements DialogInterface.OnClickListener {
   final LeaveMessageListActivity activity;
   final Object pendingMessages;

   LeaveMessageDeleteConfirmListener(LeaveMessageListActivity activity, Object pendingMessages) {
      this.activity = activity;
      this.pendingMessages = pendingMessages;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete_confirm);
      // The object given at construction is passed to the task unchanged, and a new task is
      // created for each click.
      activity.new DeleteMessagesTask((byte) 0).execute2(pendingMessages);
   }
}
