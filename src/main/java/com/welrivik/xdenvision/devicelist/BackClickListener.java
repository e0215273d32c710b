/*
 * Forwards a click on the view it is attached to into the activity's onBackPressed, so that view
 * acts like the back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AutoWifiConnectingActivity activity;

    BackClickListener(AutoWifiConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
