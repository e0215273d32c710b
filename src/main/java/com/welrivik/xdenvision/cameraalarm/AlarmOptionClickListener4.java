package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class AlarmOptionClickListener4 implements View.OnClickListener {
    final CameraAlarmTimeOpen _alarmtimeOpen;

    AlarmOptionClickListener4(final CameraAlarmTimeOpen cameraAlarmTimeOpen)
    {
        this._alarmtimeOpen = cameraAlarmTimeOpen;
    }

    @Override
    public final void onClick(View view) {
        // Forwards option 4 to selectDay; the five listeners differ only in this value.
        _alarmtimeOpen.selectDay(4);
    }
}
