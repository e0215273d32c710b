/*
 * Handles the popup's detector option. It closes the popup that is shared with the camera option,
 * then starts the detector add page.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class NonVideoInfoDialogPrimaryListener implements View.OnClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoDialogPrimaryListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the add page opens.
        this.activity.popupWindow.dismiss();
        this.activity.startAddDetectorActivity();
    }
}
