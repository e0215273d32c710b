/*
 * Dialog button handler that cancels the serial-number search, the same action the dialog's cancel
 * listeners take.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumDialogOkListener implements DialogInterface.OnClickListener {
    SeriesNumDialogOkListener(SeriesNumSearchActivity activity) {
        this.activity = activity;
    }

    final SeriesNumSearchActivity activity;


    public final void onClick(DialogInterface dialog, int which) {
        this.activity.cancelSearch();
    }
}
