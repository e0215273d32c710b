/*
 * Dialog button handler for the user-type screen that only closes the dialog, and skips the
 * dismiss once that activity is already finishing.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

final class RegisterSelectUserDismissListener
  implements DialogInterface.OnClickListener
{
  final RegisterSelectUserType selectUserType;

  RegisterSelectUserDismissListener(RegisterSelectUserType selectUserType)
  {
    this.selectUserType = selectUserType;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.selectUserType.isFinishing())
      dialog.dismiss();
  }
}
