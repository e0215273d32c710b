package com.welrivik.xdenvision.cameraalarm;

import android.view.View;

final class AlarmOptionClickListener3 implements View.OnClickListener {
    final CameraAlarmTimeOpen _alarmtimeOpen;

    AlarmOptionClickListener3(final CameraAlarmTimeOpen cameraAlarmTimeOpen)
    {
        this._alarmtimeOpen = cameraAlarmTimeOpen;
    }

    @Override
    public final void onClick(View view) {
        // Forwards option 3 to selectDay; the five listeners differ only in this value.
        _alarmtimeOpen.selectDay(3);
    }
}
