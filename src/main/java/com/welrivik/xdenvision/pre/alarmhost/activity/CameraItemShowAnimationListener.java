package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.view.animation.Animation;

import com.welrivik.xdenvision.R;

/**
 * 切换选中设备 动画监听
 */
final class CameraItemShowAnimationListener implements Animation.AnimationListener {
    final CameraItemClickListener parent;

    CameraItemShowAnimationListener(CameraItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The operate button stays disabled until the animation ends, so no action can start in
        // the middle of a swap.
        this.parent.activity.operateButton.setEnabled(false);
        // The real selection area is made INVISIBLE, which keeps its space while the overlay
        // moves.
        this.parent.activity.selectedDeviceLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Views are not touched once the activity is finishing.
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.operateButton.setEnabled(true);
            this.parent.activity.deviceImage.setImageResource(R.drawable.device_other);
            this.parent.activity.deviceBgImage.setVisibility(View.VISIBLE);
            this.parent.activity.deviceNameText.setText(this.parent.activity.selectedItem.getCameraName());
            this.parent.activity.deviceNameText.setVisibility(View.VISIBLE);
            this.parent.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            // Both moving overlays are set to GONE, leaving only the real selection area with
            // the new item.
            this.parent.activity.selectedDeviceAnim.setVisibility(View.GONE);
            this.parent.activity.unSelectedDeviceLayout.setVisibility(View.GONE);
            // The list is refreshed only after the animation, so it shows the swapped item.
            this.parent.activity.refreshDeviceList();
        }
    }
}
