package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;

final class SeriesNumRetryClickListener implements DialogInterface.OnClickListener {
    final SeriesNumSearchActivity activity;

    SeriesNumRetryClickListener(SeriesNumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Retry and cancel both call retrySearch, so the two buttons act alike.
        SeriesNumSearchActivity.retrySearch(this.activity);
    }
}
