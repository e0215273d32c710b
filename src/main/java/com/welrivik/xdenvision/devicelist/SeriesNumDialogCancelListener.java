/*
 * When the search dialog is cancelled, for example by the back key or an outside tap, the
 * serial-number search is cancelled.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumDialogCancelListener implements DialogInterface.OnCancelListener {
    SeriesNumDialogCancelListener(SeriesNumSearchActivity activity) {
        this.activity = activity;
    }

    final SeriesNumSearchActivity activity;


    public final void onCancel(DialogInterface dialog) {
        this.activity.cancelSearch();
    }
}
