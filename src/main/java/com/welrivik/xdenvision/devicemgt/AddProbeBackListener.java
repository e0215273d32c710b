/*
 * Click handler that sends any click on its view to the stored AddProbeActivity's onBackPressed(),
 * so the view behaves like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class AddProbeBackListener
    implements android.view.View.OnClickListener
{

    AddProbeBackListener(AddProbeActivity addProbeActivity)
    {
        activity = addProbeActivity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    final AddProbeActivity activity;
}
