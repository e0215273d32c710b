/*
 * Forwards every broadcast this receiver gets, along with the LeaveVideoActivity it was built
 * with, to that activity's static onReceiveMediaBroadcast handler; which actions arrive depends on
 * where it is registered.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LeaveVideoReceiver extends BroadcastReceiver {
    final LeaveVideoActivity activity;

    LeaveVideoReceiver(LeaveVideoActivity leavevideoactivity)
    {
        super();
        activity = leavevideoactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        LeaveVideoActivity.onReceiveMediaBroadcast(activity, intent);
    }
}
