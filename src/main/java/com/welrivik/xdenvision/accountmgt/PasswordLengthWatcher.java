package com.welrivik.xdenvision.accountmgt;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher
  implements TextWatcher
{
  final PswSecurityActivity activity;

  PasswordLengthWatcher(PswSecurityActivity paramPswSecurityActivity)
  {
    activity = paramPswSecurityActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    String str = activity.oldPasswordEt.getText().toString();
    int i = str.length();
    // Limits the old password to 16 characters. setText calls this watcher again, but the trimmed
    // text is no longer over 16, so the recursion stops. The cursor is then put at the end.
    if (i > 16)
    {
      activity.oldPasswordEt.setText(str.substring(0, 16));
      activity.oldPasswordEt.setSelection(16);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
