/*
 * Confirm handler for abandoning registration at step three: it closes the dialog, wipes stored
 * preferences, and returns to login.
 */
package com.welrivik.xdenvision.register;

import android.content.Context;
import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterStepThreeClearListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepThree stepThree;

  RegisterStepThreeClearListener(RegisterStepThree stepThree)
  {
    this.stepThree = stepThree;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepThree.isFinishing())
      dialog.dismiss();
    // Clears every key in the private "videoGo" preferences; commit is synchronous, so the wipe is
    // finished before the login restart.
    this.stepThree.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
    ActivityUtils.restartToLogin(this.stepThree);
  }
}
