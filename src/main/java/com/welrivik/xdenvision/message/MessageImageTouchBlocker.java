/*
 * Consumes every touch on the view it is attached to by returning true, so neither the view's own
 * touch handling nor its parents act on those events.
 */
package com.welrivik.xdenvision.message;

import android.view.MotionEvent;
import android.view.View;

final class MessageImageTouchBlocker implements View.OnTouchListener {
   final MessageImageActivity activity;

   MessageImageTouchBlocker(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      return true;
   }
}
