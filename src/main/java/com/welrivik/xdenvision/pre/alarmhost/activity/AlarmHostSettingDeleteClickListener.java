/*
 * First step of the delete flow: a click opens a MenuDialog with one entry, device_info_del.
 * AlarmHostSettingDeleteOptionListener receives the chosen index and leads on to confirmation and
 * deleteDevice.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import com.videogo.widget.MenuDialog;
import com.welrivik.xdenvision.R;

final class AlarmHostSettingDeleteClickListener implements View.OnClickListener {
    final AlarmHostSettingActivity activity;

    AlarmHostSettingDeleteClickListener(AlarmHostSettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        MenuDialog.show(this.activity, new String[]{this.activity.getString(R.string.device_info_del)}, new AlarmHostSettingDeleteOptionListener(this));
    }
}
