/*
 * Handles the negative button of the abort-registration dialog: it only dismisses the dialog, and
 * skips even that when the activity is already finishing.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

  final RegisterEmailOneStep activity;

  CancelDialogListener(RegisterEmailOneStep activity) {
    this.activity = activity;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    if (!activity.isFinishing()) {
      dialog.dismiss();
    }
  }
}
