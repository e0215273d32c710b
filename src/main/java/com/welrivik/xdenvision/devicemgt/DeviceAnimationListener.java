package com.welrivik.xdenvision.devicemgt;

import android.view.animation.Animation;

/**
 * Drives the selected-device slot animation. The connect button stays disabled from start to end,
 * so no connect can run mid-animation.
 */
final class DeviceAnimationListener implements Animation.AnimationListener
{
    final DeviceViewSwapListener owner;

    DeviceAnimationListener(DeviceViewSwapListener listener)
    {
        owner = listener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Skip view updates once the activity is finishing. Visibility 0 shows a view and 8
        // removes the proxy.
        if(!owner.activity.isFinishing())
        {
            owner.activity.connectButton.setEnabled(true);
            owner.activity.deviceImg.setImageResource(owner.activity.selectedDevice.getDeviceModel().getDrawableResId());
            owner.activity.deviceBgImg.setVisibility(0);
            owner.activity.deviceNameText.setVisibility(0);
            owner.activity.selectedDeviceLayout.setVisibility(0);
            owner.activity.deviceNameText.setText(owner.activity.selectedDevice.getName());
            owner.activity.selectedDeviceAnim.setVisibility(8);
            owner.activity.refreshDeviceList();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        owner.activity.connectButton.setEnabled(false);
    }
}
