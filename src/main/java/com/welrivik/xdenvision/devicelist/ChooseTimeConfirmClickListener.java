/*
 * Confirms the time-format choice by putting the activity's current selectedFormat into a result
 * intent and closing the screen.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;

final class ChooseTimeConfirmClickListener implements View.OnClickListener {
  ChooseTimeConfirmClickListener(ChooseTimeActivity activity) {
    this.activity = activity;
  }

  final ChooseTimeActivity activity;


  public final void onClick(View view) {
    Intent intent = new Intent();
    // selectedFormat holds the last value that TimePickerChangeListener stored, or the activity's
    // initial value if the picker never fired.
    intent.putExtra("pattern_data", this.activity.selectedFormat);
    this.activity.setResult(0, intent);
    this.activity.finish();
  }
}
