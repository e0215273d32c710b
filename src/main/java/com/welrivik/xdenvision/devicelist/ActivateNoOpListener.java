/*
 * Dialog click handler holding an ActivateActivity; its onClick body is empty, so any click on any
 * button has no effect.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class ActivateNoOpListener implements  DialogInterface.OnClickListener {
  final ActivateActivity activity;

 ActivateNoOpListener(ActivateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
