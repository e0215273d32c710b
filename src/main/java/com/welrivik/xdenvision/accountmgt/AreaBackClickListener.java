/*
 * Back-button listener that forwards the click to AreaSelectActivity.onBackPressed, so it acts
 * like the system back key.
 */
package com.welrivik.xdenvision.accountmgt;

import android.view.View;

final class AreaBackClickListener
  implements View.OnClickListener
{
  final AreaSelectActivity activity;

  AreaBackClickListener(AreaSelectActivity areaSelectActivity)
  {
    activity = areaSelectActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.onBackPressed();
  }
}
