/*
 * Dialog confirm handler that starts a serial-number search only when checkSerialNoInput accepts
 * the typed text.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;
import android.widget.EditText;

final class SeriesNumSearchConfirmListener implements DialogInterface.OnClickListener {
    SeriesNumSearchConfirmListener(SeriesNumSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    final SeriesNumSearchActivity activity;
    final EditText editText;

    public final void onClick(DialogInterface dialog, int which) {
        String str = this.editText.getText().toString();
        if (this.activity.checkSerialNoInput(str)) {
            // serialNo is assigned only after the check passes, so a rejected entry leaves the
            // previous value in place, unlike SeriesNumConfirmListener.
            this.activity.serialNo = this.editText.getText().toString();
            this.activity.startSearch();
        }
    }
}
