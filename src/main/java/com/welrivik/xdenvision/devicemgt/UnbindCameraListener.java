/*
 * Dialog button handler that starts BindCameraTask(2) on the owning activity with the sub-serial
 * of the first bound camera. With a null or empty bindCameras list it does nothing.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.DialogInterface;


final class UnbindCameraListener
        implements DialogInterface.OnClickListener {

    final DetectorBindCameraActivity activity;

    UnbindCameraListener(
            DetectorBindCameraActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (activity.bindCameras != null && activity.bindCameras.size() > 0) {
            String serial = activity.bindCameras.get(0).getDevSubSerial();
            activity.new BindCameraTask(2).execute2(new String[]{serial});
        }
    }
}
