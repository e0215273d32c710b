/*
 * Forwards a click on the image screen's back control to onBackPressed, so the control acts like
 * the system back key.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

final class MessageImageBackListener implements View.OnClickListener {
   final MessageImageActivity activity;

   MessageImageBackListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackPressed();
   }
}
