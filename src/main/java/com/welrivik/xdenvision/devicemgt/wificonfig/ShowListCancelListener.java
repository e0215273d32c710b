package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;

final class ShowListCancelListener implements android.content.DialogInterface.OnCancelListener {

    final DeviceWifiListActivity activity;

    ShowListCancelListener(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    /**
     * Ends in the same layout state as ShowListClickListener, so cancelling the dialog matches
     * pressing its button.
     */
    public final void onCancel(DialogInterface dialog) {
        activity.queryFailLayout.setVisibility(0);
        activity.queryingLayout.setVisibility(8);
        activity.wifiListLayout.setVisibility(8);
    }
}
