/*
 * Cancel handler for the device info dialog. It does nothing, so the dialog just closes and the
 * device info flag and stored data stay unchanged.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.content.DialogInterface;

final class SetCancelClickListener implements DialogInterface.OnClickListener
{
    final SetActivity activity;

    SetCancelClickListener(SetActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int which ) { }
}
