package com.welrivik.xdenvision.accountmgt;

import android.text.Editable;
import android.text.TextWatcher;

import com.videogo.util.LocalValidate;

final class ConfirmPasswordWatcher
  implements TextWatcher
{
  final PswSecurityActivity activity;

  ConfirmPasswordWatcher(PswSecurityActivity paramPswSecurityActivity)
  {
    activity = paramPswSecurityActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    LocalValidate.validateInput(paramEditable, activity.accountName);
    String str = activity.confirmPasswordEt.getText().toString();
    int i = str.length();
    // Uses the same 16-character limit as the other password fields. The recursive call from
    // setText stops because the trimmed text fits.
    if (i > 16)
    {
      activity.confirmPasswordEt.setText(str.substring(0, 16));
      activity.confirmPasswordEt.setSelection(16);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Saves the confirm field's text before the edit in accountName, which validateInput then uses
    // after the edit.
    activity.accountName = activity.confirmPasswordEt.getText().toString();
  }
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
