/*
 * Cancel button handler for step three's dialogs that only closes the dialog, skipping the dismiss
 * while the activity is finishing.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

final class RegisterStepThreeDismissListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepThree stepThree;

  RegisterStepThreeDismissListener(RegisterStepThree stepThree)
  {
    this.stepThree = stepThree;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepThree.isFinishing())
      dialog.dismiss();
  }
}
