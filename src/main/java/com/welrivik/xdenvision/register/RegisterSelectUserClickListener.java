/*
 * Click listener whose only job is to call showAbortDialog on the user-type screen; it ignores
 * which view was tapped.
 */
package com.welrivik.xdenvision.register;

import android.view.View;

final class RegisterSelectUserClickListener
  implements View.OnClickListener
{
  final RegisterSelectUserType selectUserType;

  RegisterSelectUserClickListener(RegisterSelectUserType selectUserType)
  {
    this.selectUserType = selectUserType;
  }

  public final void onClick(View view)
  {
    this.selectUserType.showAbortDialog();
  }
}
