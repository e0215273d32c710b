/*
 * Forwards a click on the message screen's back control to onBackPressed, so the control acts like
 * the system back key.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {
   final MessageActivity activity;

   MessageBackClickListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackPressed();
   }
}
