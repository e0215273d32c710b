/*
 * Ends the first-pick slide started by ProbeItemClickListener. The connect button is disabled
 * while the proxy moves. Afterwards the slot shows a fixed device image with the selected device's
 * name, the proxy is removed and the list is rebuilt through LoadDevicesTask.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

import com.welrivik.xdenvision.R;

final class ProbeRestoreAnimationListener
    implements Animation.AnimationListener
{

    ProbeRestoreAnimationListener(ProbeItemClickListener listener)
    {
        owner = listener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Skipped while the activity is finishing, so no views are touched on a closing screen;
        // the connect button then stays disabled.
        if(!owner.owner.activity.isFinishing())
        {
            owner.owner.activity.connectButton.setEnabled(true);
            owner.owner.activity.deviceImage.setImageResource(R.drawable.device_a1);
            owner.owner.activity.deviceBgImage.setVisibility(View.VISIBLE);
            owner.owner.activity.deviceNameText.setVisibility(View.VISIBLE);
            owner.owner.activity.selectedDeviceLayout.setVisibility(View.VISIBLE);
            owner.owner.activity.deviceNameText.setText(owner.owner.activity.selectedDevice.getName());
            owner.owner.activity.selectedDeviceAnim.setVisibility(View.GONE);
            // Rebuilt last, once selectedDevice is already out of deviceList, so the list no
            // longer shows it.
            owner.owner.refreshDeviceList();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        owner.owner.activity.connectButton.setEnabled(false);
    }

    final ProbeItemClickListener owner;
}
