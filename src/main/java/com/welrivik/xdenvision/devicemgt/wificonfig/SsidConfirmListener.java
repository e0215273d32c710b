/*
 * Stores the dialog's EditText text as the activity's password and switches to the querying layout
 * before checking it, so the switch happens even for empty input. Empty text only reports 1007
 * with 0; any other text is saved through savePassword and then loadWifiList is started.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class SsidConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DeviceWifiListActivity activity;
    final EditText input;

    SsidConfirmListener(DeviceWifiListActivity deviceWifiListActivity, EditText editText) {
        activity = deviceWifiListActivity;
        input = editText;
    }

    public final void onClick(DialogInterface dialog, int i) {
        activity.queryFailLayout.setVisibility(View.GONE);
        activity.queryingLayout.setVisibility(View.VISIBLE);
        activity.wifiListLayout.setVisibility(View.GONE);
        activity.password = input.getText().toString();
        // Whitespace-only text is not empty and takes the save-and-load path.
        if (activity.password.equals("")) {
            activity.sendMessage(1007, 0);
            return;
        } else {
            activity.savePassword();
            activity.loadWifiList();
            return;
        }
    }
}
