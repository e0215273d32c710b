/*
 * Text watcher that limits PswSecurityActivity's old-password field to 16 characters by cutting
 * longer text and moving the cursor to the end; it does no other checks.
 */
package com.welrivik.xdenvision.accountmgt;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher
  implements TextWatcher
{
  final PswSecurityActivity activity;

  PasswordLengthWatcher(PswSecurityActivity pswSecurityActivity)
  {
    activity = pswSecurityActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    String str = activity.oldPasswordEt.getText().toString();
    int i = str.length();
    // setText re-enters afterTextChanged, and this test failing on that second pass is what stops
    // the loop.
    if (i > 16)
    {
      activity.oldPasswordEt.setText(str.substring(0, 16));
      activity.oldPasswordEt.setSelection(16);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
