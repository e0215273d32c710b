package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class AlarmOptionClickListener6 implements View.OnClickListener {
    final CameraAlarmTimeOpen _alarmtimeOpen;

    AlarmOptionClickListener6(final CameraAlarmTimeOpen cameraAlarmTimeOpen)
    {
        this._alarmtimeOpen = cameraAlarmTimeOpen;
    }

    @Override
    public final void onClick(View view) {
        // Forwards option 6 to selectDay; the five listeners differ only in this value.
        _alarmtimeOpen.selectDay(6);
    }
}
