package com.welrivik.xdenvision.accountmgt;

import android.app.Activity;
import android.content.DialogInterface;

final class AreaCancelListener
  implements DialogInterface.OnClickListener
{
  final AreaSelectActivity activity;

  AreaCancelListener(AreaSelectActivity paramAreaSelectActivity)
  {
    activity = paramAreaSelectActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
