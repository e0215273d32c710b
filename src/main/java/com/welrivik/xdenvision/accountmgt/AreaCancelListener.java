/*
 * Dialog button listener that closes AreaSelectActivity with RESULT_CANCELED, so a caller waiting
 * for a result gets no area. Which button was pressed is ignored.
 */
package com.welrivik.xdenvision.accountmgt;

import android.app.Activity;
import android.content.DialogInterface;

final class AreaCancelListener
  implements DialogInterface.OnClickListener
{
  final AreaSelectActivity activity;

  AreaCancelListener(AreaSelectActivity areaSelectActivity)
  {
    activity = areaSelectActivity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
