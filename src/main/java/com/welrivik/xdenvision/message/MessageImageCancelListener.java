/*
 * Finishes the image activity when its dialog is cancelled, for example with the back key, so
 * cancelling the dialog also leaves the screen.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

final class MessageImageCancelListener implements DialogInterface.OnCancelListener {
   final MessageImageActivity activity;

   MessageImageCancelListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      activity.finish();
   }
}
