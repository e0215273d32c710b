/*
 * When the dialog is cancelled, puts the activity in its query-failure state with the querying and
 * Wi-Fi list layouts hidden, exactly as ShowListClickListener does for a button press.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;
import android.view.View;

final class ShowListCancelListener implements android.content.DialogInterface.OnCancelListener {

    final DeviceWifiListActivity activity;

    ShowListCancelListener(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.queryFailLayout.setVisibility(View.VISIBLE);
        activity.queryingLayout.setVisibility(View.GONE);
        activity.wifiListLayout.setVisibility(View.GONE);
    }
}
