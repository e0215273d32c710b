package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DeviceWifiListActivity activity;
    final EditText input;
    final int type;

    PasswordConfirmListener(DeviceWifiListActivity deviceWifiListActivity, EditText editText, int i) {
        activity = deviceWifiListActivity;
        input = editText;
        type = i;
    }

    /**
     * An empty entry is not passed on and reports 1002 with 330011. Any other text, including
     * whitespace, goes to connectWifi with the type fixed at construction.
     */
    public final void onClick(DialogInterface dialog, int i) {
        String s = input.getText().toString();
        if (s.equals("")) {
            activity.sendMessage(1002, 330011);
            return;
        } else {
            activity.connectWifi(s, type);
            return;
        }
    }
}
