/*
 * Click handler that sends any click on its view to the stored AddIpcActivity's onBackPressed(),
 * so the view acts like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class AddIpcBackListener
    implements android.view.View.OnClickListener
{

    AddIpcBackListener(AddIpcActivity addIpcActivity)
    {
        activity = addIpcActivity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    final AddIpcActivity activity;
}
