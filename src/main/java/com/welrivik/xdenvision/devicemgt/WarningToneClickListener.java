package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class WarningToneClickListener implements View.OnClickListener {
    final DeviceDefenceWarningToneActivity activity;

    WarningToneClickListener(DeviceDefenceWarningToneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Any view carrying this listener saves the selected tone.
        this.activity.saveWarningTone();
    }
}
