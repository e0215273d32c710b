/*
 * Registered by LocalMgtActivity in onCreate for the version-update action and unregistered in
 * onDestroy; onReceive compares the intent's action with that string and touches no views, so the
 * settings dot changes only through updateNoticeDots.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VersionUpdateReceiver extends BroadcastReceiver {
	    final LocalMgtActivity activity;

	    VersionUpdateReceiver(LocalMgtActivity localmgtactivity)
	    {
	        super();
	        this.activity = localmgtactivity;
	    }
	    
	    @Override
	    public final void onReceive(Context context, Intent intent)
	    {
	        intent.getAction().equals("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION");
	    }
}
