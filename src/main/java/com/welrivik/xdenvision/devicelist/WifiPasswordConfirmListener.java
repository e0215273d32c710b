package com.welrivik.xdenvision.devicelist;

import android.content.DialogInterface;
import android.widget.EditText;

final class WifiPasswordConfirmListener implements DialogInterface.OnClickListener {
    final AutoWifiConnectingActivity activity;
    final EditText passwordInput;

    WifiPasswordConfirmListener(AutoWifiConnectingActivity activity, EditText editText) {
        this.activity = activity;
        this.passwordInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Stored first so startAddCamera can read it from the activity. When isValidPassword rejects
        // it, it is reset to null.
        this.activity.password = this.passwordInput.getText().toString();
        if (this.activity.isValidPassword(this.activity.password)) {
            this.activity.startAddCamera();
            return;
        }
        this.activity.password = null;
    }
}
