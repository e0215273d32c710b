/*
 * Negative-button handler of the quit dialog built by MenuClickListener; it adds no action of its
 * own, so choosing it only closes the dialog.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.DialogInterface;

final class ExitCancelListener implements android.content.DialogInterface.OnClickListener {
	    final LocalMgtActivity activity;

	    ExitCancelListener(LocalMgtActivity localmgtactivity)
	    {
	        super();
	        activity = localmgtactivity;
	    }

	    public final void onClick(DialogInterface dialoginterface, int i)
	    {
	    }

}
