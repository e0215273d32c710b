/*
 * Dialog button handler on the connecting screen that finishes the activity and then hides the
 * soft keyboard tied to the given text field.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// 退出时的操作
final class ConnectingExitListener implements DialogInterface.OnClickListener {
  ConnectingExitListener( AutoWifiConnectingActivity activity,
                          EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  final AutoWifiConnectingActivity activity;
  final EditText editText;

  public final void onClick(DialogInterface dialog, int which) {
    // finish only schedules teardown, so the field's window token is still valid for the hide call
    // that follows.
    this.activity.finish();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
  }
}
