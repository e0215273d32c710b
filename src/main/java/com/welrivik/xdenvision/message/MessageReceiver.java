/*
 * On any broadcast, prepends new alarms when the activity is in mode 2, then notifies the adapter
 * in every mode so the list redraws.
 */
package com.welrivik.xdenvision.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageReceiver extends BroadcastReceiver {
   final MessageActivity activity;

   MessageReceiver(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (activity.mode == 2) {
         activity.prependNewAlarms();
      }

      activity.adapter.notifyDataSetChanged();
   }
}
