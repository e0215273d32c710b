/*
 * Confirm handler for the dialog SetActivity shows before turning device info storage off. It
 * wipes the current user's two preference stores, flips the shared flag in the activity and in
 * AppConfig, and shows the off image.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.content.DialogInterface;

import com.welrivik.xdenvision.R;

final class DeviceInfoConfirmListener implements DialogInterface.OnClickListener
{
    final SetActivity activity;
    DeviceInfoConfirmListener( SetActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so both stores are empty before the
        // flag changes.
        activity.getSharedPreferences(
                activity.userInfo.getUserName() + "_devinfo", 0 ).edit()
                .clear().commit();
        activity.getSharedPreferences(
                activity.userInfo.getUserName() + "_devinfosafemode", 0
        ).edit().clear().commit();
        // SetActivity only builds this listener while the flag is true, so this toggle always sets
        // it false, which matches the off drawable below.
        activity.deviceInfoEnabled = !activity.deviceInfoEnabled;
        activity.userSettings.setDeviceInfoEnabled(
            activity.deviceInfoEnabled
        );
        activity.deviceInfoSettingButton.setBackgroundResource( R.drawable.autologin_off );
    }
}
