/*
 * Click handler that sends any click on its view to the stored DetectionAlertActivity's
 * onBackPressed(), so the view behaves like the back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class DetectionBackListener
    implements android.view.View.OnClickListener
{

    DetectionBackListener(DetectionAlertActivity detectionAlertActivity)
    {
        activity = detectionAlertActivity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    final DetectionAlertActivity activity;
}
