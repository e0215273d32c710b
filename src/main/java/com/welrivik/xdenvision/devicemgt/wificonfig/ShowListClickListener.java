package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;

final class ShowListClickListener implements android.content.DialogInterface.OnClickListener {
    final DeviceWifiListActivity activity;

    ShowListClickListener(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    /**
     * Shows only the query-failure layout. The values 0 and 8 are View.VISIBLE and View.GONE.
     */
    public final void onClick(DialogInterface dialog, int i) {
        activity.queryFailLayout.setVisibility(0);
        activity.queryingLayout.setVisibility(8);
        activity.wifiListLayout.setVisibility(8);
    }
}
