package com.welrivik.xdenvision.accountmgt;

import android.view.View;
import android.widget.AdapterView;

final class AreaItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AreaSelectActivity activity;

  AreaItemClickListener(AreaSelectActivity paramAreaSelectActivity)
  {
    activity = paramAreaSelectActivity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ((AreaListAdapter)paramAdapterView.getAdapter()).setSelectedPosition(paramInt);
    if (activity.requestMode == AreaSelectActivity.MODE_LOCKED) {
      // In MODE_LOCKED a tap also triggers the follow-up call right away. In other modes it only
      // changes the selection.
      activity.finishWithSelectedArea();
    }
  }
}
