/*
 * Confirms a batch delete on the message screen. It logs the confirm statistic, then runs a
 * DeleteTask over the pending messages captured when the dialog was created.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {
   final MessageActivity activity;
   final Object pendingMessages;

   MessageDeleteConfirmListener(MessageActivity activity, Object pendingMessages) {
      this.activity = activity;
      this.pendingMessages = pendingMessages;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete_confirm);
      // A fresh inner DeleteTask of the activity is built for each click.
      activity.new DeleteTask().execute2(pendingMessages);
   }
}
