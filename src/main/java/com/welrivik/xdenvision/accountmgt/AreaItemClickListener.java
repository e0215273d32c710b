/*
 * Row-click listener for the area list. It moves the adapter's selection to the tapped row, and in
 * MODE_LOCKED it calls finishWithSelectedArea at once instead of waiting for a next button.
 */
package com.welrivik.xdenvision.accountmgt;

import android.view.View;
import android.widget.AdapterView;

final class AreaItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AreaSelectActivity activity;

  AreaItemClickListener(AreaSelectActivity areaSelectActivity)
  {
    activity = areaSelectActivity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ((AreaListAdapter)parent.getAdapter()).setSelectedPosition(position);
    if (activity.requestMode == AreaSelectActivity.MODE_LOCKED) {
      activity.finishWithSelectedArea();
    }
  }
}
