/*
 * Dialog click handler that passes its activity to the static SeriesNumSearchActivity.retrySearch,
 * ignoring which button was pressed.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumCancelClickListener implements DialogInterface.OnClickListener {
    final SeriesNumSearchActivity activity;

    SeriesNumCancelClickListener(SeriesNumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        SeriesNumSearchActivity.retrySearch(this.activity);
    }
}
