/*
 * Touch listener that claims every touch on its view, so the view's own touch handling never runs.
 */
package com.welrivik.xdenvision.leavemessage;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener
  implements View.OnTouchListener
{
  final LeaveVideoActivity activity;

  ConsumeTouchListener(LeaveVideoActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // Returning true marks the event as consumed.
    return true;
  }
}
