package com.welrivik.xdenvision.accountmgt;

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
    // 0 is Activity.RESULT_CANCELED, which tells the caller that no area was chosen.
    activity.setResult(0);
    activity.finish();
  }
}
