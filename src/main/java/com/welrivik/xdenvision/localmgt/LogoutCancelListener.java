/*
 * Negative-button handler of the logout confirmation dialog; it only records the
 * MORE_logout_cancel event through HikStat, and the dialog closes with the session unchanged.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.DialogInterface;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;

final class LogoutCancelListener implements android.content.DialogInterface.OnClickListener {
	    final LocalMgtActivity activity;

	    LogoutCancelListener(LocalMgtActivity localmgtactivity)
	    {
	        super();
	        activity = localmgtactivity;
	    }

	    public final void onClick(DialogInterface dialoginterface, int i)
	    {
	        HikStat.onEvent(activity, HikAction.MORE_logout_cancel);
	    }

}
