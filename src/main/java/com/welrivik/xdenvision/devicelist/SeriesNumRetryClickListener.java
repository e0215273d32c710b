package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumRetryClickListener implements DialogInterface.OnClickListener {
    final SeriesNumSearchActivity activity;

    SeriesNumRetryClickListener(SeriesNumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Retry and cancel both call access$6400, so the two buttons act alike.
        SeriesNumSearchActivity.access$6400(this.activity);
    }
}
