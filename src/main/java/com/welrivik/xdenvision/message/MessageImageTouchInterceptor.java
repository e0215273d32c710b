/*
 * Returns true for every touch event, marking each one consumed, so the view's normal touch
 * handling and its parents never receive it.
 */
package com.welrivik.xdenvision.message;

import android.view.MotionEvent;
import android.view.View;

final class MessageImageTouchInterceptor implements View.OnTouchListener {
   final MessageImageActivity activity;

   MessageImageTouchInterceptor(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      return true;
   }
}
