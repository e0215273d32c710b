/*
 * Back click handler for SetActivity's title bar. It defers to onBackPressed so the title back
 * button behaves like the hardware back key.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.view.View;

final class SetBackClickListener implements View.OnClickListener
{

    final SetActivity activity;

    SetBackClickListener(SetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v )
    {


        activity.onBackPressed();
    }
}
