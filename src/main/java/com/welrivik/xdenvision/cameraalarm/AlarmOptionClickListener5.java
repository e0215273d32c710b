package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class AlarmOptionClickListener5 implements View.OnClickListener {
    final CameraAlarmTimeOpen _alarmtimeOpen;

    AlarmOptionClickListener5(final CameraAlarmTimeOpen cameraAlarmTimeOpen)
    {
        this._alarmtimeOpen = cameraAlarmTimeOpen;
    }

    @Override
    public final void onClick(View view) {
        // Forwards option 5 to selectDay; the five listeners differ only in this value.
        _alarmtimeOpen.selectDay(5);
    }
}
