/*
 * Retry-click handler that makes retryView unclickable and starts a new LoadAreaTask, so further
 * taps on it are ignored until something makes it clickable again.
 */
package com.welrivik.xdenvision.accountmgt;

import android.view.View;

final class AreaSelectSubmitListener
  implements View.OnClickListener
{
  final AreaSelectActivity activity;

  AreaSelectSubmitListener(AreaSelectActivity areaSelectActivity)
  {
    activity = areaSelectActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.retryView.setClickable(false);
    activity.new LoadAreaTask().execute2(new Void[0]);
  }
}
