/*
 * Text watcher for PswSecurityActivity's new-password field. Before each edit it saves the field's
 * text into accountPassword. After the edit it runs LocalValidate.validateInput with the edited
 * text and that saved copy, then trims the field to 16 characters.
 */
package com.welrivik.xdenvision.accountmgt;

import android.text.Editable;
import android.text.TextWatcher;

import com.videogo.util.LocalValidate;

final class PasswordWatcher
  implements TextWatcher
{
  final PswSecurityActivity activity;

  PasswordWatcher(PswSecurityActivity pswSecurityActivity)
  {
    activity = pswSecurityActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    LocalValidate.validateInput(s, activity.accountPassword);
    String str = activity.newPasswordEt.getText().toString();
    int i = str.length();
    // For example, typing a 17th character leaves the first 16 and moves the cursor to position
    // 16. The re-entry caused by setText then stops, because the length is 16.
    if (i > 16)
    {
      activity.newPasswordEt.setText(str.substring(0, 16));
      activity.newPasswordEt.setSelection(16);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    activity.accountPassword = activity.newPasswordEt.getText().toString();
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
