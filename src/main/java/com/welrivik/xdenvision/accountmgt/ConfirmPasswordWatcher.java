/*
 * Text watcher for PswSecurityActivity's confirm-password field. Before each edit it copies the
 * field's text into the activity's accountName. After the edit it passes the new text and that
 * copy to LocalValidate.validateInput, then cuts the field to its first 16 characters.
 */
package com.welrivik.xdenvision.accountmgt;

import android.text.Editable;
import android.text.TextWatcher;

import com.videogo.util.LocalValidate;

final class ConfirmPasswordWatcher
  implements TextWatcher
{
  final PswSecurityActivity activity;

  ConfirmPasswordWatcher(PswSecurityActivity pswSecurityActivity)
  {
    activity = pswSecurityActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    LocalValidate.validateInput(s, activity.accountName);
    String str = activity.confirmPasswordEt.getText().toString();
    int i = str.length();
    // setText fires this watcher again, and the second pass sees 16 characters and stops. For
    // example, pasting 20 characters keeps characters 0 to 15 and puts the cursor at the end.
    if (i > 16)
    {
      activity.confirmPasswordEt.setText(str.substring(0, 16));
      activity.confirmPasswordEt.setSelection(16);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    activity.accountName = activity.confirmPasswordEt.getText().toString();
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
