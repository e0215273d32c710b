/*
 * Click handler that sends any click on its view to the stored CameraSettingActivity's
 * onBackPressed(), so the view behaves like the system back key.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class CameraSettingBackListener
    implements android.view.View.OnClickListener
{

    CameraSettingBackListener(CameraSettingActivity cameraSettingActivity)
    {
        activity = cameraSettingActivity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    final CameraSettingActivity activity;
}
