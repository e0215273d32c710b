/*
 * Sends clicks on the success screen's back button to onBackPressed, so they behave like the
 * system back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class SuccessBackClickListener implements View.OnClickListener {
    SuccessBackClickListener(AutoWifiSuccessActivity activity) {
        this.activity = activity;
    }

    final AutoWifiSuccessActivity activity;


    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
