/*
 * Animation callback for the device swap in the activity held by DeviceViewSwapListener. The
 * connect button is disabled while the animation runs. When it ends, the real slot shows the
 * selected device's model image and name, the moving proxy view is removed and the device list is
 * rebuilt.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class DeviceAnimationListener implements Animation.AnimationListener
{
    final DeviceViewSwapListener owner;

    DeviceAnimationListener(DeviceViewSwapListener listener)
    {
        owner = listener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Skip view updates once the activity is finishing. VISIBLE shows a view and GONE
        // removes the proxy.
        if(!owner.activity.isFinishing())
        {
            owner.activity.connectButton.setEnabled(true);
            owner.activity.deviceImg.setImageResource(owner.activity.selectedDevice.getDeviceModel().getDrawableResId());
            owner.activity.deviceBgImg.setVisibility(View.VISIBLE);
            owner.activity.deviceNameText.setVisibility(View.VISIBLE);
            owner.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            owner.activity.deviceNameText.setText(owner.activity.selectedDevice.getName());
            owner.activity.selectedDeviceAnim.setVisibility(View.GONE);
            owner.activity.refreshDeviceList();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        // The button is enabled again only in onAnimationEnd, and only if the activity is not
        // finishing.
        owner.activity.connectButton.setEnabled(false);
    }
}
