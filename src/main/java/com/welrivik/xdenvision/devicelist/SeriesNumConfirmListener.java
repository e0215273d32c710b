/*
 * Dialog confirm handler that reads a serial number from the text field and starts a search only
 * when isValidSerialNo accepts it.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;
import android.widget.EditText;

// 对话框处理
final class SeriesNumConfirmListener implements android.content.DialogInterface.OnClickListener {
  SeriesNumConfirmListener(SeriesNumSearchActivity activity, EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  final SeriesNumSearchActivity activity;
  final EditText editText;

  public final void onClick(DialogInterface dialog, int which) {
    // serialNo is written before it is validated, so on failure it is reset to null instead of
    // keeping the rejected text.
    this.activity.serialNo = this.editText.getText().toString();
    if (this.activity.isValidSerialNo(this.activity.serialNo)) {
      this.activity.startSearch();
    } else {
      this.activity.serialNo = null;
    }
  }
}
