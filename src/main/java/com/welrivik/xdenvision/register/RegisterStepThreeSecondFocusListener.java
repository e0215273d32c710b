/*
 * Checks the step-three password whenever its field loses focus, passing the current text to
 * validatePassword; gaining focus does nothing.
 */
package com.welrivik.xdenvision.register;

import android.view.View;

final class RegisterStepThreeSecondFocusListener
  implements View.OnFocusChangeListener
{
  final RegisterStepThree stepThree;

  RegisterStepThreeSecondFocusListener(RegisterStepThree stepThree)
  {
    this.stepThree = stepThree;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus)
    {
      String password = this.stepThree.passwordInput.getText().toString();
      this.stepThree.validatePassword(password);
    }
  }
}
