/*
 * Logs a batch-delete-cancel statistic when the cancel button of the message screen's delete
 * dialog is pressed; no messages are changed.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;

final class MessageDeleteCancelListener implements DialogInterface.OnClickListener {
   final MessageActivity activity;

   MessageDeleteCancelListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete_cancel);
   }
}
