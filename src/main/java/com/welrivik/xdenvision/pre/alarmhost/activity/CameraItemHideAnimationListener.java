/*
 * Reacts to the 500 ms animation that moves a first-chosen camera into the selection area. The
 * operate button stays disabled while the animation runs. At the end, the static selection area is
 * filled with the chosen item's image and name, the moving copy is removed and the device list is
 * refreshed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.view.animation.Animation;

import com.welrivik.xdenvision.R;

/**
 * 首次选中设备 动画监听
 */
final class CameraItemHideAnimationListener implements Animation.AnimationListener {
    final CameraItemClickListener parent;

    CameraItemHideAnimationListener(CameraItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.parent.activity.operateButton.setEnabled(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // If the activity is closing, no view is touched and the button is left disabled.
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.operateButton.setEnabled(true);
            this.parent.activity.deviceImage.setImageResource(R.drawable.device_other);
            this.parent.activity.deviceBgImage.setVisibility(View.VISIBLE);
            this.parent.activity.deviceNameText.setText(this.parent.activity.selectedItem.getCameraName());
            this.parent.activity.deviceNameText.setVisibility(View.VISIBLE);
            this.parent.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            this.parent.activity.selectedDeviceAnim.setVisibility(View.GONE);
            // Runs last, after the selection area shows the new item.
            this.parent.activity.refreshDeviceList();
        }
    }
}
