/*
 * Click listener that ends the leave-message activity it was created with by calling finish on it.
 */
package com.welrivik.xdenvision.leavemessage;

import android.view.View;

final class FinishActivityListener
  implements View.OnClickListener
{
  final LeaveMessageActivity activity;

  FinishActivityListener(LeaveMessageActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
