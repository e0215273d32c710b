/*
 * Animation callbacks for the selected-device panel of the activity held by a
 * CameraItemClickListener. The start disables the operate button and hides the panel. The end
 * refills the image and name from the activity's deviceModel and deviceInfo, shows the panel,
 * hides selectedDeviceAnim and unselectedDeviceAnim, and refreshes the camera list.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener
        implements Animation.AnimationListener {

    final CameraItemClickListener box;

    PanelAnimationListener(CameraItemClickListener box) {
        this.box = box;
    }

    public final void onAnimationStart(Animation animation) {
        box.activity.operateButton.setEnabled(false);
        box.activity.selectedDeviceLayout.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationEnd(Animation animation) {
        // A finishing activity gets no view updates and no camera refresh.
        if (box.activity.isFinishing()) {
            return;
        }
        box.activity.operateButton.setEnabled(true);
        box.activity.deviceImage.setImageResource(box.activity.deviceModel.getDrawableResId());
        box.activity.deviceBgImage.setVisibility(View.VISIBLE);
        box.activity.deviceNameText.setText(box.activity.deviceInfo.getName());
        box.activity.deviceNameText.setVisibility(View.VISIBLE);
        box.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
        box.activity.selectedDeviceAnim.setVisibility(View.GONE);
        box.activity.unselectedDeviceAnim.setVisibility(View.GONE);
        box.activity.refreshCameraList();
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
