/*
 * Keeps the leave-message list in step with broadcasts: a display action reloads local messages,
 * while the delete and read actions update only the message named by the messageId extra.
 */
package com.welrivik.xdenvision.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LeaveMessageListReceiver extends BroadcastReceiver {
   final LeaveMessageListActivity activity;

   LeaveMessageListReceiver(LeaveMessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Actions are matched by exact string equality, so senders must use these exact spellings;
      // any other action is ignored.
      if (action.equals("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION")) {
         // The reload happens only in list mode 2; in any other mode the display broadcast has no
         // effect.
         if (activity.listMode == 2) {
            activity.reloadLocalMessages();
         }
      } else if (action.equals("com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION")) {
         String messageId = intent.getStringExtra("messageId");
         // Both the id and the adapter must be present, so a broadcast that arrives before the
         // adapter exists is dropped.
         if (messageId != null && activity.adapter != null) {
            LeaveMessageListActivity.removeMessage(activity, messageId);
         }
      } else if (action.equals("com.vedeogo.action.LEAVE_MESSAGE_READ_ACTION")) {
         String messageId = intent.getStringExtra("messageId");
         if (messageId != null && activity.adapter != null) {
            LeaveMessageListActivity.markMessageRead(activity, messageId);
         }
      }
   }
}
