/*
 * Handles a dialog button press by switching the activity to its query-failure state;
 * ShowListCancelListener makes the identical three visibility changes on cancel, so pressing the
 * button and cancelling end in the same state.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;
import android.view.View;

final class ShowListClickListener implements android.content.DialogInterface.OnClickListener {
    final DeviceWifiListActivity activity;

    ShowListClickListener(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    /**
     * Shows only the query-failure layout.
     */
    public final void onClick(DialogInterface dialog, int i) {
        activity.queryFailLayout.setVisibility(View.VISIBLE);
        activity.queryingLayout.setVisibility(View.GONE);
        activity.wifiListLayout.setVisibility(View.GONE);
    }
}
