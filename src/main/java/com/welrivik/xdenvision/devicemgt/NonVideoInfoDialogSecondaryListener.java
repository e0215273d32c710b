package com.welrivik.xdenvision.devicemgt;

import android.view.View;

final class NonVideoInfoDialogSecondaryListener implements View.OnClickListener {
    final NonVideoDeviceInfoActivity activity;

    NonVideoInfoDialogSecondaryListener(NonVideoDeviceInfoActivity nonVideoDeviceInfoActivity) {
        this.activity = nonVideoDeviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, as in the primary listener, then the camera linking page opens.
        this.activity.popupWindow.dismiss();
        this.activity.startAddIpcActivity();
    }
}
