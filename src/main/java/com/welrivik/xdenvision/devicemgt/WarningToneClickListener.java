package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class WarningToneClickListener implements View.OnClickListener {
    final DeviceDefenceWarningToneActivity activity;

    WarningToneClickListener(DeviceDefenceWarningToneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // soundPlayer.a() always runs before setWarningTone. Any view carrying this listener
        // triggers both.
        this.activity.soundPlayer.a();
        DeviceDefenceWarningToneActivity.setWarningTone(this.activity);
    }
}
