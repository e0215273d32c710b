/*
 * Finishes the image activity when a dialog button is pressed. The button is not inspected, so any
 * button wired to this listener closes the screen.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

final class MessageImageCloseListener implements DialogInterface.OnClickListener {
   final MessageImageActivity activity;

   MessageImageCloseListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.finish();
   }
}
