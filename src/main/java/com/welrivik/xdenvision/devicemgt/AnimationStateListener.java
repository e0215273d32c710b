/*
 * Keeps the selected-device area locked while a swap animation runs and restores it when the
 * animation ends. It works on the views of the activity reached through its DeviceViewSwapListener
 * owner.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {
    final DeviceViewSwapListener owner;

    AnimationStateListener(DeviceViewSwapListener deviceViewSwapListener) {
        this.owner = deviceViewSwapListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Connect stays disabled until onAnimationEnd turns it back on.
        owner.activity.connectButton.setEnabled(false);
        owner.activity.selectedDeviceLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // If the activity is finishing, nothing is restored, so the button stays disabled and the
        // layout stays invisible.
        if (!owner.activity.isFinishing()) {
            owner.activity.connectButton.setEnabled(true);
            // The selected device is refreshed before its layout becomes visible, and only then
            // are both animation views hidden.
            owner.activity.updateSelectedDevice();
            owner.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            owner.activity.selectedDeviceAnim.setVisibility(View.GONE);
            owner.activity.unSelectedDeviceAnim.setVisibility(View.GONE);
            owner.activity.refreshDeviceList();
        }
    }
}
