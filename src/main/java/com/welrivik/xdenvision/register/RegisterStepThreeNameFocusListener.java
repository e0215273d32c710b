/*
 * Checks the step-three username whenever its field loses focus, passing the current text to
 * validateUserName; gaining focus does nothing.
 */
package com.welrivik.xdenvision.register;

import android.view.View;

final class RegisterStepThreeNameFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterStepThree stepThree;

  RegisterStepThreeNameFocusListener(RegisterStepThree stepThree)
  {
    this.stepThree = stepThree;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus)
    {
      String userName = this.stepThree.usernameInput.getText().toString();
      this.stepThree.validateUserName(userName);
    }
  }
}
