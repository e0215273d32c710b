/*
 * Positive-button handler of the quit dialog: it starts LocalMgtActivity's LogoutTask with false,
 * the path that finishes the single activities and moves the task to the background.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.DialogInterface;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
	    final LocalMgtActivity activity;

	    ExitConfirmListener(LocalMgtActivity localmgtactivity)
	    {
	        super();
	        activity = localmgtactivity;
	    }

	    public final void onClick(DialogInterface dialoginterface, int i)
	    {
	        activity.new LogoutTask().execute2(new Boolean[] {false});
	    }

}
