/*
 * Cancel button handler for step one's dialogs that only closes the dialog, and leaves it alone if
 * the activity is already finishing.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

final class RegisterStepOneDismissListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepOne stepOne;

  RegisterStepOneDismissListener(RegisterStepOne stepOne)
  {
    this.stepOne = stepOne;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepOne.isFinishing())
      dialog.dismiss();
  }
}
