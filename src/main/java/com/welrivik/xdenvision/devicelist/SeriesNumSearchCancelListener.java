/*
 * Cancels the serial-number search when the dialog is cancelled, the same behavior as
 * SeriesNumDialogCancelListener.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

// 对话框处理
final class SeriesNumSearchCancelListener implements DialogInterface.OnCancelListener {
  SeriesNumSearchCancelListener(SeriesNumSearchActivity activity) {
    this.activity = activity;
  }

  final SeriesNumSearchActivity activity;


  public final void onCancel(DialogInterface dialog) {
    this.activity.cancelSearch();
  }
}
