/*
 * Worker started when message push is turned off. It stops the push service away from the UI
 * thread, prints any IOException, and clears the app's notifications either way.
 */
package com.welrivik.xdenvision.localmgt.set;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.util.Utils;

import java.io.IOException;

final class StopPushThread extends Thread
{
    final SetActivity activity;
    StopPushThread(SetActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        try
        {
            AndroidpnUtils.stopPush(activity);
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
        Utils.clearNotifications(activity);
    }
}
