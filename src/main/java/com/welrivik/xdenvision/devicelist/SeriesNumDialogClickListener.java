/*
 * Dialog click handler that checks the serial captured at construction. Null or "" calls
 * showInvalidSerial, while anything else, even "  " made only of spaces, calls addCamera on the
 * activity.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumDialogClickListener implements DialogInterface.OnClickListener {
    final SeriesNumSearchActivity activity;
    final String serialNo;

    SeriesNumDialogClickListener(SeriesNumSearchActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if ((this.serialNo == null) || (this.serialNo.equals(""))) {
            this.activity.showInvalidSerial();
            return;
        }
        this.activity.addCamera();
    }
}
