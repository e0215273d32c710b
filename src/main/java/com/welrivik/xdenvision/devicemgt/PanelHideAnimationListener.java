/*
 * Same end-of-animation refresh as PanelAnimationListener for the activity held by a
 * CameraItemClickListener. Here the start only disables the operate button, and the end leaves
 * unselectedDeviceAnim as it is.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideAnimationListener
        implements Animation.AnimationListener {

    final CameraItemClickListener box;

    PanelHideAnimationListener(CameraItemClickListener box) {
        this.box = box;
    }

    public final void onAnimationStart(Animation animation) {
        box.activity.operateButton.setEnabled(false);
    }

    public final void onAnimationEnd(Animation animation) {
        // Skips all view work once the activity is finishing.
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
        box.activity.refreshCameraList();
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
