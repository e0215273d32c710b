/*
 * Forwards a click on a zone row's setting button to the adapter's settingListener, passing the
 * zone captured at bind time. The listener is read when the click happens, and while it is null
 * the click is ignored.
 */
package com.welrivik.xdenvision.pre.alarmhost.defend;

import android.view.View;

import com.videogo.pre.model.device.alarmhost.ZoneStatus;

final class ZoneSettingClick implements View.OnClickListener  {
    final ZoneStatusAdapter adapter;
    final ZoneStatus zone;

    ZoneSettingClick(ZoneStatusAdapter adapter, ZoneStatus zone) {
        this.adapter = adapter;
        this.zone = zone;
    }

    @Override
    public void onClick(View v) {
        if (adapter.settingListener != null) {
            adapter.settingListener.onSettingClick(zone);
        }
    }
}
